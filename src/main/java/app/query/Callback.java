/*
 * Declares a no-argument callback that signals an event without passing data.
 */
package app.query;

public interface Callback {
    void notifyEvent();
}
