/*
 * Resumption frame for ImportDatabaseWorker.importDiscounts, which keeps the worker and cursor in
 * fields across a suspension and re-enters that method when resumed.
 */
package database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.database.Cursor;

import com.dortezo.oleg.wallets.Databases.ImportDatabaseWorker;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class ImportDatabaseFinishContinuation extends ContinuationImpl {
    public final ImportDatabaseWorker outerWorker;

    public Object result;

    public int state;

    public ImportDatabaseWorker worker;

    public Cursor cursor;

    public ImportDatabaseFinishContinuation(ImportDatabaseWorker worker, Continuation completion) {
        super(completion);
        this.outerWorker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells importDiscounts this is a resume rather than a first call.
        this.state |= Integer.MIN_VALUE;
        // The first argument is null on resume, because what the method needs to go on is held in
        // this object's fields.
        return this.outerWorker.importDiscounts(null, this);
    }
}
