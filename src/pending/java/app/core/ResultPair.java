/*
 * Copies a controller's first and second values into a target and a message, casting each; a value
 * of the wrong type throws ClassCastException.
 */
package app.core;

import app.support.DropboxController;

public final class ResultPair {
    public final ResultTarget target;
    public final String message;

    public ResultPair(DropboxController controller) {
        this.target = (ResultTarget) controller.first;
        this.message = (String) controller.second;
    }
}
