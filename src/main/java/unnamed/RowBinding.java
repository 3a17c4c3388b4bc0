package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a swipe row (SwipeContentDialog): the row's content over its action, which a
 * swipe to the left reveals.
 */
public final class RowBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayoutCompat content;
    public final View action;

    public RowBinding(FrameLayout root, LinearLayoutCompat content, View action) {
        this.root = root;
        this.content = content;
        this.action = action;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
