package unnamed;

import android.view.animation.DecelerateInterpolator;

/** The interpolator shared by the screens' content animations (RootViewTask). */
public final class ContentAnimator {
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();
}
