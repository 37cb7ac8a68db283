// Stand-in for the consent SDK's (UMP) background executor. Plain: runs each task at once on the
// calling thread; the task posts its result to the main thread.
package T2;

import java.util.concurrent.Executor;

public final class z_2 implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
