package app.tasks;

import app.records.RecordAdapter;

/**
 * A task posted to run later; kind 1 clears the records list's click lock, so that a row can be
 * tapped again 800 ms after a tap.
 */
public final class DelayedAction implements Runnable {
    public final int kind;

    public DelayedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                RecordAdapter.sLoggingEnabled = false;
                return;
            default:
                return;
        }
    }
}
