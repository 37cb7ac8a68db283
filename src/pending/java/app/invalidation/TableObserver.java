/*
 * Reacts to table invalidation in one of two ways chosen by kind. Kind 0 sends a Signal into the
 * owner, a SignalChannel. Any other kind runs the owning TrackingLiveData's invalidation runnable
 * on the main thread.
 */
package app.invalidation;

import arch.TaskExecutors;
import channels.SignalChannel;
import checks.NullChecks;
import signals.Signal;
import android.os.Looper;
import java.util.Set;

public final class TableObserver extends InvalidationObserver {
    public final int kind;
    public final Object owner;

    public TableObserver(final String[] array, final Object owner, final int kind) {
        super(array);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onInvalidated(final Set set) {
        switch (this.kind) {
            case 0:
                final Signal signal = Signal.INSTANCE;
                ((SignalChannel)this.owner).trySend(signal);
                break;
            default:
                // Only the non-zero kind checks the tables set for null, and it does not read the
                // set further.
                NullChecks.checkParameter("tables", (Object)set);
                final TaskExecutors executors = TaskExecutors.getInstance();
                // Read from the owner on each call.
                final InvalidationRunnable refresh = ((TrackingLiveData)this.owner).invalidationRunnable;
                // run at once on the main thread, else post it there
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    refresh.run();
                    break;
                }
                // Off the main thread, the runnable is queued to run later on the main thread
                // instead of inline.
                executors.postToMainThread(refresh);
                break;
        }
    }
}
