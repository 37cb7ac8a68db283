/*
 * Funnels submitted commands through a queue so the delegate receives them one per scheduleNext
 * call. execute wraps the command, adds it to tasks and starts dispatch only when active is null.
 * scheduleNext moves the head of the queue into active and hands it to the delegate. When the
 * queue is empty, active becomes null, and the next execute restarts the chain. The constructor
 * used fixes kind, which picks the wrapper type and how the delegate is cast.
 */
package app.invalidation;

import app.tasks.DirectOrThreadExecutor;
import checks.NullChecks;
import queue.QueuedTask;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final int kind;
    public final Executor delegate;
    /**
     * Queue of wrapped commands waiting to be handed to the delegate, in submission order.
     */
    public final ArrayDeque tasks;
    /**
     * Last wrapper handed to the delegate, or null once a poll finds the queue empty; while it is
     * non-null, execute only enqueues.
     */
    public Runnable active;
    public final Object lock;

    // Queues the command so that it runs after the ones before it.
    private final void scheduleSerial(Runnable runnable) {
        // A null command throws here, before anything is queued.
        NullChecks.checkParameter("command", runnable);
        synchronized (this.lock) {
            this.tasks.offer(new TaskRunnable(runnable, 0, (Object)this));
            // If a task is active, this command waits until a later scheduleNext call polls it.
            if (this.active == null) {
                this.scheduleNext();
            }
        }
    }

    /**
     * Kind 1 enqueue path, with the same start-if-idle rule as scheduleSerial but a QueuedTask
     * wrapper.
     */
    private final void scheduleQueued(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add((Object)new QueuedTask(this, runnable, 23, false));
            if (this.active == null) {
                this.scheduleNext();
            }
        }
    }

    /**
     * Polls and dispatches under the lock, so an execute on another thread cannot see a stale
     * active value while it enqueues.
     */
    private final void runNext() {
        synchronized (this.lock) {
            Object poll = this.tasks.poll();
            this.active = (Runnable) poll;
            if (poll != null) {
                this.delegate.execute((Runnable)poll);
            }
        }
    }

    /**
     * Counts only queued tasks; the active task is not included.
     */
    public boolean hasPending() {
        synchronized (this.lock) {
            return !this.tasks.isEmpty();
        }
    }

    /**
     * Advances to the next queued task with the dispatch style of this instance's kind.
     */
    public final void scheduleNext() {
        Executor executor;
        switch (this.kind) {
            case 0:
                this.runNext();
                break;
            case 1:
                // An empty queue yields null here, which clears active so the next execute starts
                // dispatch again.
                final Runnable runSerial = (Runnable)this.tasks.poll();
                this.active = runSerial;
                executor = this.delegate;
                if (runSerial != null) {
                    ((ExecutorService)executor).execute(runSerial);
                    break;
                }
                break;
            default:
                synchronized (this.lock) {
                    final Runnable runSerial2 = (Runnable)this.tasks.poll();
                    this.active = runSerial2;
                    executor = (Executor)this.delegate;
                    if (runSerial2 != null) {
                        ((DirectOrThreadExecutor)executor).execute(runSerial2);
                    }
                }
                break;
        }
    }

    /**
     * Routes to the enqueue path chosen by kind.
     */
    @Override
    public final void execute(final Runnable runnable) {
        switch (this.kind) {
            case 0:
                this.scheduleSerial(runnable);
                break;
            case 1:
                this.scheduleQueued(runnable);
                break;
            default:
                synchronized (this.lock) {
                    this.tasks.add((Object)new TaskRunnable(this, runnable));
                    if (this.active == null) {
                        this.scheduleNext();
                    }
                }
                break;
        }
    }

    public SerialExecutor(final Executor delegate) {
        this.kind = 0;
        // Kind 0 rejects a null delegate at construction.
        NullChecks.checkParameter("executor", delegate);
        this.delegate = delegate;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(ExecutorService delegate) {
        this.kind = 1;
        this.delegate = (Executor) delegate;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(DirectOrThreadExecutor dispatcher) {
        this.kind = 2;
        lock = new Object();
        tasks = new ArrayDeque();
        delegate = dispatcher;
    }
}
