package app.tasks;

/**
 * Called once a task has finished, whether it succeeded, failed or was canceled.
 */
public interface CompletionListener
{
    void onComplete(Task task);
}
