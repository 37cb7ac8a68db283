package database;

import android.database.Cursor;

import app.csv.CsvTable;

import com.dortezo.oleg.wallets.Databases.GenerateCsvFileWorker;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class GenerateCsvWriteContinuation extends w4.c_2 {
    public final GenerateCsvFileWorker outerWorker;

    /**
     * These fields keep the row map, stream, writer, table and cursor in use across a suspension
     * of writeCsv.
     */
    public HashMap rowValues;

    public FileOutputStream outputStream;

    public OutputStreamWriter writer;

    public CsvTable table;

    public Cursor cursor;

    public Object result;

    public int state;

    public GenerateCsvFileWorker worker;

    public GenerateCsvWriteContinuation(GenerateCsvFileWorker worker, w4.c_2 resolver) {
        super(resolver);
        this.outerWorker = worker;
    }
    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The sign bit above marks a resume. null is passed as the first argument, and what
        // writeCsv needs to continue is held in this object's fields.
        return this.outerWorker.writeCsv(null, this);
    }
}
