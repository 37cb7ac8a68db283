/*
 * Turns a Task into any result object through its single then method.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface Continuation
{
    Object then(Task task);
}
