package unnamed;

import androidx.fragment.app.Fragment;

/**
 从已保存状态中的 "registryState" 恢复子管理器的状态。
 */
public final class RegistryRestoreCallback extends Job {
    public final Fragment fragment;

    public RegistryRestoreCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        Fragment fragment = this.fragment;
        // Pending child actions run first; the child manager then restores its saved
        // "registryState" itself as the fragment attaches.
        fragment.getChildFragmentManager().executePendingTransactions();
    }
}
