/*
 * Wraps another InitCallback and shuts down a thread pool once that callback has run. Either
 * outcome, success or failure, is forwarded unchanged.
 */
package app.compat;

import com.google.android.gms.internal.ads.nd;

import java.util.concurrent.ThreadPoolExecutor;

import callback.InitCallback;

public final class ShutdownCallback extends InitCallback {
    public final InitCallback delegate;
    /**
     * Pool used for the load; after shutdown it accepts no new tasks but lets already queued ones
     * finish.
     */
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(InitCallback initCallback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = initCallback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        // The finally block shuts the pool down even if the delegate's handler throws, and the
        // exception still propagates.
        try {
            this.delegate.onFailure(throwable);
        }
        finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onSuccess(nd loaded) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        // Same ordering as onFailure: the delegate runs first, then the pool is shut down.
        try {
            this.delegate.onSuccess(loaded);
        }
        finally {
            threadPoolExecutor.shutdown();
        }
    }
}
