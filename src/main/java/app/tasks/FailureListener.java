/*
 * Callback interface that receives the Exception passed to onFailure.
 */
package app.tasks;

public interface FailureListener
{
    void onFailure(Exception e);
}
