/*
 * Keeps the notice detail views in final fields set once, so the screen fills them without
 * lookups.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** Views of the notice detail screen (activity_notice_detail): back button, title, meta line, status and text. */
public final class FormatHolder implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    public final MaterialTextView content;
    public final MaterialTextView meta;
    public final MaterialTextView status;
    public final MaterialTextView title;

    /**
     * Parameters after back are in alphabetical order, not screen order; content, meta, status and
     * title are all MaterialTextView, so a swapped argument compiles and puts text in the wrong
     * view.
     */
    public FormatHolder(LinearLayoutCompat root, AppCompatImageView back, MaterialTextView content, MaterialTextView meta,
                        MaterialTextView status, MaterialTextView title) {
        this.root = root;
        this.back = back;
        this.content = content;
        this.meta = meta;
        this.status = status;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
