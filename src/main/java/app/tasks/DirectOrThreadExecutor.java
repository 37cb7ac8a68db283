/*
 * Runs each Runnable inline on the caller's thread when mode is 0. Any other mode starts a new
 * Thread for every Runnable it is given.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class DirectOrThreadExecutor implements Executor
{
    public final int mode;

    public DirectOrThreadExecutor(int direction)
    {
        this.mode = direction;
    }

    @Override
    public void execute(Runnable runnable)
    {
        if (this.mode != 0) {
            new Thread(runnable).start();
        } else {
            runnable.run();
        }
    }
}
