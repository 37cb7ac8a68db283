package app.state;

import java.io.Closeable;

import sqlite.DatabaseHelper;

/**
 * A closable database exposing its helper and a write-ahead logging switch.
 */
public interface Database extends Closeable {

    DatabaseHelper getHelper();

    void setWriteAheadLoggingEnabled(boolean z);
}
