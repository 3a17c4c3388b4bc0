package unnamed;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The real open helper is built only on first use, through the lazy factory.
 */
public final class LazySqliteOpenHelper implements DatabaseOpenHelper {
    public final TypedHolder callback;
    public final Context context;
    public final String databaseName;
    public final Lazy lazyDelegate;
    public boolean writeAheadLoggingEnabled;

    public LazySqliteOpenHelper(Context context, String databaseName, TypedHolder callback) {
        // getClass() serves as a null check and throws on a null context or callback. databaseName
        // is not checked.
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
            ((OpenHelperDelegate) this.lazyDelegate.getValue()).close();
        }
    }

    @Override // unnamed.DatabaseOpenHelper
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override // unnamed.DatabaseOpenHelper
    public final SqlDatabase getWritableDatabase() {
        return ((OpenHelperDelegate) this.lazyDelegate.getValue()).getDatabase(true);
    }

    @Override // unnamed.DatabaseOpenHelper
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        // Before the delegate exists, only the field records the setting.
        if (this.lazyDelegate.isInitialized()) {
            ((OpenHelperDelegate) this.lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        this.writeAheadLoggingEnabled = enabled;
    }
}
