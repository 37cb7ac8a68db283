/*
 * Abstract base that joins the Database and TrackerProvider contracts and adds no members.
 */
package app.invalidation;

import app.state.Database;

public abstract class SharedTracker implements Database, TrackerProvider {
}
