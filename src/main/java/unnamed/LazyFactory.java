package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import kotlin.jvm.functions.Function0;

/**
 * Kind 3: builds the framework open helper a LazySqliteOpenHelper stands for, on first use, with
 * the write-ahead logging choice made before that.
 */
public final class LazyFactory implements Function0 {
    public final LazySqliteOpenHelper owner;
    public final int kind;

    public LazyFactory(LazySqliteOpenHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(owner.context)
                .name(owner.databaseName).callback(owner.callback).build());
        helper.setWriteAheadLoggingEnabled(owner.writeAheadLoggingEnabled);
        return helper;
    }
}
