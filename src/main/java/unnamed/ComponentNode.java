package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryController;

/**
 * A screen part's saved-state restore step (fragment internals the app cannot reach): the
 * controller that restores its state, and the saved state still to restore (null once done).
 */
public final class ComponentNode {
    public SavedStateRegistryController childManager;
    public Bundle savedState;
}
