package unnamed;

import java.io.Closeable;

/**
 * A prepared SQLite statement: values are bound by 1-based index, step() runs it (one row of a
 * query per call, true while there is a row), columns are read by 0-based index.
 */
public interface Statement extends Closeable {

    void bindNull(int index);

    void bindText(int index, String value);

    boolean step();

    void reset();

    boolean isNull(int column);

    String getText(int column);

    long getLong(int column);

    int getColumnCount();

    String getColumnName(int column);

    @Override
    void close();
}
