/*
 * Declares a closeable database wrapper that exposes its SupportSQLiteDatabase and a
 * write-ahead-logging switch.
 */
package app.state;

import java.io.Closeable;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface Database extends Closeable {

    SupportSQLiteDatabase getHelper();

    void setWriteAheadLoggingEnabled(boolean z);
}
