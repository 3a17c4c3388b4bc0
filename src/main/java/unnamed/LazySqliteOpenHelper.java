/*
 * Creates the real SupportSQLiteOpenHelper only when a database is first requested, through a
 * Kotlin Lazy built from LazyFactory. The database name and the write-ahead logging flag are kept
 * here, so they can be read and set before the delegate exists. close and
 * setWriteAheadLoggingEnabled check isInitialized, so neither call creates the delegate.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazySqliteOpenHelper implements SupportSQLiteOpenHelper {
    public final SupportSQLiteOpenHelper.Callback callback;
    public final Context context;
    public final String databaseName;
    public final Lazy lazyDelegate;
    public boolean writeAheadLoggingEnabled;

    public LazySqliteOpenHelper(Context context, String databaseName, SupportSQLiteOpenHelper.Callback callback) {
        // getClass throws NullPointerException at once for a null context or callback; a null
        // database name is accepted.
        context.getClass();
        callback.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.lazyDelegate = LazyKt.lazy(new LazyFactory(this, 3));
    }

    @Override
    public final void close() {
        // Only touch the delegate once it has actually been created.
        if (this.lazyDelegate.isInitialized()) {
            ((SupportSQLiteOpenHelper) this.lazyDelegate.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        // The first call to either database getter builds the delegate.
        return ((SupportSQLiteOpenHelper) this.lazyDelegate.getValue()).getWritableDatabase();
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        return ((SupportSQLiteOpenHelper) this.lazyDelegate.getValue()).getReadableDatabase();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        if (this.lazyDelegate.isInitialized()) {
            ((SupportSQLiteOpenHelper) this.lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        // The flag is recorded whether or not the delegate exists yet, so a value set before
        // creation is still kept here.
        this.writeAheadLoggingEnabled = enabled;
    }
}
