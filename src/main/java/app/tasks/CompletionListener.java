/*
 * Single-method callback interface that is handed a Task through onComplete.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface CompletionListener
{
    void onComplete(Task task);
}
