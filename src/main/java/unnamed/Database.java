package unnamed;

import java.io.Closeable;

/**
 * A connection to a SQLite database, on which statements are prepared.
 */
public interface Database extends Closeable {

    Statement prepare(String sql);

    @Override
    void close();
}
