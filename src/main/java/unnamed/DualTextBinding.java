/*
 * Binds a two-text layout whose root view is the first text view itself. The second text view and
 * kind are kept for callers; kind is not read here.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class DualTextBinding implements ViewBinding {
    public final int kind;

    public final MaterialTextView first;
    public final MaterialTextView second;

    @Override
    public final View getRoot() {
        return this.first;
    }

    public DualTextBinding(final MaterialTextView first, final MaterialTextView second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
