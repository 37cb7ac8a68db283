/*
 * Resumption frame for ImportDatabaseWorker.doWork, which stores the resumed value and calls
 * doWork again with itself so the import picks up at its saved step.
 */
package database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dortezo.oleg.wallets.Databases.ImportDatabaseWorker;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class ImportDatabaseFileContinuation extends ContinuationImpl {
    public final ImportDatabaseWorker worker;

    public Object result;

    public int state;

    public ImportDatabaseFileContinuation(ImportDatabaseWorker worker, Continuation resolver) {
        super(resolver);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume and leaves the saved step in the lower bits.
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }

}
