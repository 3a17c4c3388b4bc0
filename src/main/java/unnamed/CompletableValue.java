package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class CompletableValue extends AbstractFuture {
    /**
     * A null result is kept apart from "not completed". Only the first call wins, and later
     * calls return false without changing anything.
     */
    public final boolean tryComplete(Object obj) {
        return set(obj);
    }
}
