/*
 * Links a SavedStateHandle to a lifecycle: attach registers the handle's saved-state provider
 * under tag and starts observing, and ON_DESTROY clears the attached flag and stops observing, so
 * attach may run again afterwards. A second attach while still attached goes to Checks.fail
 * instead.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class LifecycleAttachment implements LifecycleEventObserver, AutoCloseable {
    public final String tag;
    public final SavedStateHandle host;
    public boolean attached;

    public LifecycleAttachment(String tag, SavedStateHandle host) {
        this.tag = tag;
        this.host = host;
    }

    /**
     * Closing does nothing; detaching happens only through ON_DESTROY.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().removeObserver(this);
        }
    }

    public final void attach(SavedStateRegistry registry, Lifecycle lifecycle) {
        if (!this.attached) {
            this.attached = true;
            lifecycle.addObserver(this);
            SavedStateRegistry.SavedStateProvider provider = this.host.savedStateProvider();
            String str = this.tag;
            registry.registerSavedStateProvider(str, provider);
            return;
        }
        Checks.fail("Already attached to lifecycleOwner");
    }
}
