package unnamed;

/**
 * The settings screen's restore after storage access is granted (kind 9): the list of backups,
 * whose restore reloads the sources through RestoreCallback 4.
 */
public final class FragmentAction implements Runnable {
    public final SettingsFragment owner;
    public final int kind;

    public FragmentAction(SettingsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        new RestoreDialogFragment().initialize(owner.requireActivity(), new RestoreCallback(owner, 4));
    }
}
