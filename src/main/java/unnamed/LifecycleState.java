package unnamed;

import androidx.lifecycle.Lifecycle;

/** Lifecycle states the saved-state code compares with. */
public final class LifecycleState {
    public static final Lifecycle.State STARTED = Lifecycle.State.STARTED;

    private LifecycleState() {
    }
}
