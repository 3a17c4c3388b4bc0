package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Applies session state updates.
 */
public final class StateUtil {

    private StateUtil() {
    }

    /** Puts the update's value into the state holder (an AtomicReference). */
    public static void update(Object stateHolder, SessionUpdate update) {
        if (stateHolder instanceof AtomicReference) ((AtomicReference) stateHolder).set(update.value);
    }
}
