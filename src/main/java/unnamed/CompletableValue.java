package unnamed;

public final class CompletableValue extends AbstractCompletable {
    /**
     * A null is stored as NULL_VALUE, so null can still be told apart from "not completed". Only
     * the first call wins, and later calls return false without changing anything.
     */
    public final boolean tryComplete(Object obj) {
        if (obj == null) {
            obj = AbstractCompletable.NULL_VALUE;
        }
        if (AbstractCompletable.ATOMIC_HELPER.compareAndSetValue(this, null, obj)) {
            AbstractCompletable.complete(this);
            return true;
        }
        return false;
    }
}
