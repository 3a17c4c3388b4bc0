package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row showing one backup-restore binding (its root view).
 */
public class Holder extends RecyclerView.ViewHolder {
    public final BackupRestoreBinding binding;

    public Holder(BackupRestoreBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
