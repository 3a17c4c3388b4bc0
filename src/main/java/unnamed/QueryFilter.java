package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The block run on a prepared statement: kind 16 steps it once (executes it). */
public final class QueryFilter implements Function1<Object, Object> {
    public final int kind;

    public QueryFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object statement) {
        ((Statement) statement).step();
        return Unit.INSTANCE;
    }
}
