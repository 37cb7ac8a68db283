/*
 * Resumption frame for ImportDatabaseWorker.importCurrencies, which keeps the worker, cursor and
 * CurrencyDataReader in fields across a suspension and re-enters that method when resumed.
 */
package database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.database.Cursor;

import app.ui.currency.CurrencyDataReader;

import com.dortezo.oleg.wallets.Databases.ImportDatabaseWorker;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class ImportDatabaseTableContinuation extends ContinuationImpl {

    public final ImportDatabaseWorker outerWorker;

    public Object result;

    public int state;

    public CurrencyDataReader table;

    public ImportDatabaseWorker worker;

    public Cursor cursor;

    public ImportDatabaseTableContinuation(ImportDatabaseWorker worker, Continuation completion) {
        super(completion);
        this.outerWorker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells importCurrencies this is a resume rather than a first call.
        this.state |= Integer.MIN_VALUE;
        // The first argument is null on resume, because the reader, cursor and worker it needs are
        // held in this object's fields.
        return this.outerWorker.importCurrencies(null, this);
    }
}
