package unnamed;

import kotlin.Unit;

/** The value a suspending call gives when it has no result. */
public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {
    }
}
