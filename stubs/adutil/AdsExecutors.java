// Stand-in for the ads SDK's executors: background. Plain: a task runs at once on the calling
// thread.
package adutil;

import java.util.concurrent.Executor;

public final class AdsExecutors {
    public static final Executor background = Runnable::run;
}
