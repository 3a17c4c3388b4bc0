/*
 * Runs one of three entity operations on an EntityDao for a fixed Keep item when invoked with a
 * Database. The kind code given at construction picks the operation, and the same item is used
 * every time.
 */
package unnamed;

import com.tornerix.android.tv.bean.Keep;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionFunction2 implements Function1 {
    public final int kind;
    public final EntityDao target;
    public final Keep item;

    public ActionFunction2(EntityDao target, Keep item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        int i = this.kind;
        Keep keep = this.item;
        EntityDao target = this.target;
        Database database = (Database) input;
        // Kind 0 deletes through deleteAdapter and returns null. Kind 1 inserts and returns the id
        // from insertAndReturnId. Any other kind calls EntityDao.handleKeep and returns Unit.
        // Input that is not a Database throws ClassCastException before any case runs.
        switch (i) {
            case 0:
                target.deleteAdapter.handle(keep);
                return null;
            case 1:
                return target.insertAdapter.insertAndReturnId(keep);
            default:
                EntityDao.handleKeep(target, keep);
                return Unit.INSTANCE;
        }
    }
}
