package database;

import com.dortezo.oleg.wallets.Databases.ImportDatabaseWorker;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class ImportDatabaseFileContinuation extends w4.c_2 {
    public final ImportDatabaseWorker worker;

    /**
     * Receives the resume value before the worker is called again.
     */
    public Object result;

    public int state;

    public ImportDatabaseFileContinuation(ImportDatabaseWorker worker, w4.c_2 resolver) {
        super(resolver);
        this.worker = worker;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        // The sign bit flags a resume. The low bits keep the step, so state 3 becomes
        // Integer.MIN_VALUE + 3.
        this.state |= Integer.MIN_VALUE;
        return this.worker.a(this);
    }

}
