package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/** The views of a round (oval style) cell of a category grid: root, picture and name. */
public final class OvalViewHolder implements ViewBinding {
    public final int kind;
    public final RelativeLayout root;
    public final ShapeableImageView icon;
    public final MaterialTextView title;

    public OvalViewHolder(int kind, RelativeLayout root, ShapeableImageView icon, MaterialTextView title) {
        this.kind = kind;
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
