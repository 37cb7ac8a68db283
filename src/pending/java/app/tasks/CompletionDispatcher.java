/*
 * Forwards a finished Task to a listener, and mode, set by the constructor used, picks the route.
 * The SuccessListener and FailureListener constructors set modes 2 and 3 with a fresh lock object.
 * The four-argument form takes any mode, keeps the continuation in lock and the result Task in
 * listener.
 */
package app.tasks;

import D0.w_2;

import executors.UiExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CompletionDispatcher implements CompletionListener, FailureListener
{
    public final int mode;
    public final Executor executor;
    public final Object listener;
    public final Object lock;

    public CompletionDispatcher(Executor executor, Continuation continuation, Task result, int mode)
    {
        this.mode = mode;
        this.executor = executor;
        // In this form the lock field carries the continuation.
        lock = continuation;
        listener = result;
    }

    @Override
    public void onComplete(Task task)
    {
        // Mode 0 hands a w_2 with code 15 to the executor cast to ExecutorService, mode 1 a code
        // 16 one to a UiExecutor, and mode 2 a code 17 one. Any other mode acts only for a task
        // that is neither successful nor canceled and whose listener is set, using code 18.
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    this.dispatchToExecutor(task);
                } else if (!task.isSuccessful() && !task.canceled) {
                    synchronized (this.lock) {
                        if (((FailureListener)this.listener) == null) {
                            return;
                        }
                    }

                    this.executor.execute(new w_2(this, 18, task));
                }

                return;
            }

            Runnable withTask = new w_2(this, 16, task);
            ((UiExecutor)this.executor).execute(withTask);
        } else {
            Runnable withTask = new w_2(this, 15, task);
            ((ExecutorService)this.executor).execute(withTask);
        }
    }

    private void dispatchToExecutor(Task task)
    {
        synchronized (lock) {}

        executor.execute(new w_2(this, 17, task));
    }

    public CompletionDispatcher(Executor executor, SuccessListener success)
    {
        mode = 2;
        lock = new Object();

        this.executor = executor;
        listener = success;
    }

    public CompletionDispatcher(Executor executor, FailureListener failure)
    {
        this.mode = 3;
        this.lock = new Object();

        this.executor = executor;
        this.listener = failure;
    }

    /**
     * Casts listener to Task, which holds for the four-argument constructor that stores the result
     * Task there.
     */
    @Override
    public void onFailure(Exception exception)
    {
        ((Task)listener).setException(exception);
    }
}
