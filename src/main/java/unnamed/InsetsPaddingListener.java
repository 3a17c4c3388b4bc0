package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view clear of the system bars by padding. Kind 10 (a bottom sheet) adds the
 * navigation-bar and keyboard height to the sheet's own bottom padding; kind 26 (a screen without
 * InsetView) pads every side by the system bars.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int bottomPadding;
    public final int kind;

    public InsetsPaddingListener(int bottomPadding, int kind) {
        this.bottomPadding = bottomPadding;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (kind == 10) {
            Insets bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.ime());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding + bottom.bottom);
        } else {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bottomPadding + bars.bottom);
        }
        return insets;
    }
}
