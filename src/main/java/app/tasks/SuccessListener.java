/*
 * Callback interface that receives a Task through onSuccess.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface SuccessListener
{
    void onSuccess(Task task);
}
