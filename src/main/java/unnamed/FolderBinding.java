package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;

/** Views of the folder screen (activity_folder): back, the breadcrumb bar and the page area. */
public final class FolderBinding implements ViewBinding {
    public final View root, back;
    public final LinearLayoutCompat pathBar;

    public FolderBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        pathBar = root.findViewById(R.id.pathBar);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
