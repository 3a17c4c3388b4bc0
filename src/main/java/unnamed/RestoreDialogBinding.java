package unnamed;

import android.view.View;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;

/** View binding of dialog_restore: the list of backup files to restore from. */
public final class RestoreDialogBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final CustomRecyclerView recycler;

    public RestoreDialogBinding(LinearLayoutCompat root, CustomRecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
