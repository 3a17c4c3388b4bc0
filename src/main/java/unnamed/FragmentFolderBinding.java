package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of fragment_folder: the frame that hosts the folder's item list fragment. */
public final class FragmentFolderBinding implements ViewBinding {
    public final FrameLayout root;

    public FragmentFolderBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
