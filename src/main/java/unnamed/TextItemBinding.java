package unnamed;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of a one-text row (adapter_quality): the row is the text view itself. */
public final class TextItemBinding implements ViewBinding {
    public final MaterialTextView root;
    public final MaterialTextView text;

    public TextItemBinding(MaterialTextView root, MaterialTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
