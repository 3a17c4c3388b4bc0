package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of a row included in a screen's layout (ContactAuthorBinding kind 7 holds two): its root view. */
public final class ItemBinding implements ViewBinding {
    public final View root;

    public ItemBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
