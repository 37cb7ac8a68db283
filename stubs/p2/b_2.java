// Stand-in for the ads SDK's two background executors. Plain: a task runs at once on the
// calling thread.
package p2;

import java.util.concurrent.Executor;

public final class b_2 {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
