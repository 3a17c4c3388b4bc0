package unnamed;

import android.view.WindowInsetsAnimation;

import androidx.core.graphics.Insets;

/** The lower and upper insets of an inset animation's bounds. */
public final class BoundsUtil {
    private BoundsUtil() {
    }

    public static Insets getLowerBound(WindowInsetsAnimation.Bounds bounds) {
        return Insets.toCompatInsets(bounds.getLowerBound());
    }

    public static Insets getUpperBound(WindowInsetsAnimation.Bounds bounds) {
        return Insets.toCompatInsets(bounds.getUpperBound());
    }
}
