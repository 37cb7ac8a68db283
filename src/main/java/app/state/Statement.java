package app.state;

import java.io.Closeable;

/** A statement that is bound with arguments. */
public interface Statement extends Closeable {
    void bindNull(int index);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    /**
     * Unlike the other bind methods, the value comes before the index.
     */
    void bindText(String value, int index);
}
