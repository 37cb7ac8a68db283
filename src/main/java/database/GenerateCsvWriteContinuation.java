package database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.database.Cursor;

import com.opencsv.CSVWriter;

import com.dortezo.oleg.wallets.Databases.GenerateCsvFileWorker;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class GenerateCsvWriteContinuation extends ContinuationImpl {
    public final GenerateCsvFileWorker outerWorker;

    /**
     * These fields keep the row map, stream, writer, table and cursor in use across a suspension
     * of exportRecords.
     */
    public HashMap rowValues;

    public FileOutputStream outputStream;

    public OutputStreamWriter writer;

    public CSVWriter table;

    public Cursor cursor;

    public Object result;

    public int state;

    public GenerateCsvFileWorker worker;

    public GenerateCsvWriteContinuation(GenerateCsvFileWorker worker, Continuation resolver) {
        super(resolver);
        this.outerWorker = worker;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The sign bit above marks a resume. null is passed as the first argument, and what
        // exportRecords needs to continue is held in this object's fields.
        return this.outerWorker.exportRecords(null, null, this);
    }
}
