/*
 * Contract for an object that exposes a Database as its tracker.
 */
package app.invalidation;

import app.state.Database;

public interface TrackerProvider {
    Database getTracker();
}
