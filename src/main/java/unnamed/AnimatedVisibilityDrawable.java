package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A drawable that shows and hides with an animation and tells its registered callbacks
 * (Animatable2Compat.AnimationCallback) when that animation starts and ends, unless told to ignore
 * them.
 */
public abstract class AnimatedVisibilityDrawable extends Drawable {
    public ArrayList animationCallbacks;
    public boolean ignoreCallbacks;

    /** Ends a hide animation: the drawable turns invisible without restarting anything. */
    public static void finishAnimation(AnimatedVisibilityDrawable drawable) {
        drawable.setVisible(false, false);
    }
}
