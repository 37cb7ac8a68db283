/*
 * Owns one Task and completes it with an exception. Only the first completion counts, and later
 * calls return without effect.
 */
package app.tasks;

import app.settings.Checks;

public final class TaskCompletionSource
{
    public final Task task = new Task();

    public final void setException(Exception e)
    {
        Task task = this.task;
        Checks.requireNonNull("Exception must not be null", e);
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = e;
        }
        // The listener queue is flushed only after the lock is released.
        task.listenerQueue.flush(task);
    }
}
