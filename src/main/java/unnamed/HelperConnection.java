/*
 * Adapts an androidx SupportSQLiteDatabase to the Database and Statement interfaces. prepare()
 * wraps the SQL in a statement that collects 1-based arguments. From the SQL's first keyword, the
 * statement decides once whether step() reads rows through a cursor or runs the SQL directly. The
 * cursor opens on first use and lives until reset() or close().
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A connection over an open helper's database: queries (SELECT, PRAGMA, WITH) run through a
 * cursor when first stepped, other statements run once on step().
 */
public final class HelperConnection implements Database {

    private final SupportSQLiteDatabase db;

    public HelperConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public Statement prepare(String sql) {
        return new HelperStatement(db, sql);
    }

    @Override
    public void close() {
        try {
            db.close();
        } catch (java.io.IOException e) {
            // The database's close can throw a checked IOException, which this close() cannot
            // declare, so it is rethrown unchecked.
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static final class HelperStatement implements Statement {

        private final SupportSQLiteDatabase db;

        private final String sql;

        private final boolean query;

        private final List<Object> args = new ArrayList<>();

        private Cursor cursor;

        HelperStatement(SupportSQLiteDatabase db, String sql) {
            this.db = db;
            this.sql = sql;
            // Leading whitespace and case are ignored, so " select ..." counts as a query; any
            // other first word goes through execSQL.
            String head = sql.trim().toUpperCase(Locale.ROOT);
            this.query = head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH");
        }

        private void bind(int index, Object value) {
            while (args.size() < index) args.add(null);
            // Pads args with nulls up to index so that index maps to slot index - 1; binding 3 on
            // an empty list gives [null, null, value].
            args.set(index - 1, value);
        }

        private Cursor cursor() {
            // Arguments are read only when the cursor is made, so binding after the first step has
            // no effect until reset() drops the cursor.
            if (cursor == null) cursor = db.query(new SimpleSQLiteQuery(sql, args.toArray()));
            return cursor;
        }

        @Override
        public void bindNull(int index) {
            bind(index, null);
        }

        @Override
        public void bindText(int index, String value) {
            bind(index, value);
        }

        @Override
        public boolean step() {
            if (query) return cursor().moveToNext();
            // A non-query runs in full on every step() call and reports no row.
            db.execSQL(sql, args.toArray());
            return false;
        }

        @Override
        public void reset() {
            // Bound arguments are kept, so the next step() runs the query again from its first row
            // with the same values.
            if (cursor != null) cursor.close();
            cursor = null;
        }

        @Override
        public boolean isNull(int column) {
            return cursor().isNull(column);
        }

        @Override
        public String getText(int column) {
            return cursor().getString(column);
        }

        @Override
        public long getLong(int column) {
            return cursor().getLong(column);
        }

        @Override
        public int getColumnCount() {
            return cursor().getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return cursor().getColumnName(column);
        }

        @Override
        public void close() {
            reset();
        }
    }
}
