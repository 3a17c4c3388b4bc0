/*
 * A lifecycle owner that also exposes a StateHolder2 through getLayout.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface LayoutProvider extends LifecycleOwner {
    StateHolder2 getLayout();
}
