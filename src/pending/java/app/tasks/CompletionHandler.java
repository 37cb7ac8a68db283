/*
 * Reacts to a finished Task on the calling thread. Mode 0 acts only for a canceled task, through
 * an l_2 built with code 18, and any other mode only for a successful task, through a w_2 built
 * with code 19. Both paths first check under lock that the CompletionDispatcher listener is set.
 */
package app.tasks;

import D0.l_2;
import D0.w_2;

public final class CompletionHandler implements CompletionListener
{
    public final int mode;
    public final CompletionDispatcher listener;
    public final DirectOrThreadExecutor executor;
    public final Object lock;

    public CompletionHandler(DirectOrThreadExecutor executor, CompletionDispatcher listener, int mode)
    {
        this.mode = mode;
        lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task)
    {
        switch (mode) {

            case 0:
                notifyIfCanceled(task);
                break;
            default:
                if (task.isSuccessful()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }

                    // Runs on the calling thread.
                    new w_2(this, 19, task).run();
                }
                break;
        }
    }

    private void notifyIfCanceled(Task task)
    {
        if (task.canceled) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

           new l_2(this, 18).run();
        }
    }
}
