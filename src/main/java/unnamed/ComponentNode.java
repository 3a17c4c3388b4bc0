package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** A fragment under the name the merged copies use; requireHostActivity is requireActivity. */
public abstract class ComponentNode extends Fragment {
    public final FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    /** The restore step of its saved state (TaskRunnable 7): the controller and the state still to restore. */
    public androidx.savedstate.SavedStateRegistryController childManager;
    public android.os.Bundle savedState;

    /** Its unique id and request counter, which make the keys of its result launchers (FragmentRequestJob). */
    public final String tag = java.util.UUID.randomUUID().toString();
    public final java.util.concurrent.atomic.AtomicInteger requestCounter = new java.util.concurrent.atomic.AtomicInteger();
}
