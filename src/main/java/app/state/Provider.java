/*
 * Declares a named source that binds its own arguments onto a Statement.
 */
package app.state;

public interface Provider {
    String getName();

    void onBind(Statement statement);
}
