package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Applies the system bars' insets to a view through the insets listener set on it: asked for at
 * once when the view is attached, else as soon as it is.
 */
public final class ViewPaddingHelper {

    private ViewPaddingHelper() {
    }

    public static void applyPadding(View view) {
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                attached.removeOnAttachStateChangeListener(this);
                ViewCompat.requestApplyInsets(attached);
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }
}
