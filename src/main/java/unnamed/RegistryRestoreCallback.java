/*
 * Restores a ComponentNode's child manager: it attaches the manager, enables saved-state handles
 * on the node, then restores the manager from the saved "registryState" bundle, passing null when
 * the node has no saved state.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandleSupport;

/**
 从已保存状态中的 "registryState" 恢复子管理器的状态。
 */
public final class RegistryRestoreCallback extends Callback  {
    public final ComponentNode fragment;

    public RegistryRestoreCallback(ComponentNode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void restoreState() {
        ComponentNode fragment = this.fragment;
        // Attaching runs first, so the child manager is already attached when performRestore hands
        // it the bundle.
        fragment.childManager.performAttach();
        SavedStateHandleSupport.enableSavedStateHandles(fragment);
        Bundle savedState = fragment.savedState;
        Bundle bundle = (savedState != null)
                ? savedState.getBundle("registryState")
                : null;
        fragment.childManager.performRestore(bundle);
    }
}
