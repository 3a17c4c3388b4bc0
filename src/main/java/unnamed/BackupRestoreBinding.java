/*
 * A view binding for the backup and restore screen that holds the root layout, the back icon and
 * the two option rows, all given by the caller; getRoot() hands back that root.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_backup_restore: back, and the backup and restore rows. */
public final class BackupRestoreBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    public final LinearLayoutCompat backup;
    public final LinearLayoutCompat restore;

    public BackupRestoreBinding(LinearLayoutCompat root, AppCompatImageView back, LinearLayoutCompat backup, LinearLayoutCompat restore) {
        this.root = root;
        this.back = back;
        this.backup = backup;
        this.restore = restore;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
