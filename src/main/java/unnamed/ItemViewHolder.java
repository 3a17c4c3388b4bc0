/*
 * View binding for an item row with a root layout, an icon image, and title and subtitle text
 * views. type is stored, but getRoot returns the same root for every value.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemViewHolder implements ViewBinding {

    public final LinearLayoutCompat root;

    public final MaterialTextView subtitle;

    public final int type;

    public final MaterialTextView title;

    public final ShapeableImageView icon;

    /**
     * After root, the arguments map in order to icon, title and subtitle.
     */
    public ItemViewHolder(LinearLayoutCompat root, ShapeableImageView imageView, MaterialTextView textView, MaterialTextView materialTextView, int type) {
        this.type = type;
        this.root = root;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = materialTextView;
    }

    @Override
    public View getRoot() {
        return switch (type) {
            case 0 -> root;
            default -> root;
        };
    }
}
