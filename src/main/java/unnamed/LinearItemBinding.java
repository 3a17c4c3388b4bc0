package unnamed;

import android.view.View;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/** View binding of a LinearViewHolder row: its root layout. */
public final class LinearItemBinding implements ViewBinding {
    public final LinearLayoutCompat root;

    public LinearItemBinding(LinearLayoutCompat root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
