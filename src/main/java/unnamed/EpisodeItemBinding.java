/*
 * Holds an episode row's root view and its title; getRoot hands out the root, so the row works
 * anywhere a ViewBinding is expected.
 */
package unnamed;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of an episode row: its title text. */
public final class EpisodeItemBinding implements ViewBinding {
    public final View root;
    public final MaterialTextView title;

    public EpisodeItemBinding(View root, MaterialTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
