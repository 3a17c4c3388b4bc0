package unnamed;

import android.animation.ValueAnimator;

/**
 * Animator updates for a ProgressDrawable. Code 2: the accent effect's animator, whose linear
 * fraction goes through the drawable's active interpolator into indicator.effectFraction.
 */
public final class DrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressDrawable drawable;
    public final int code;

    public DrawableUpdateListener(ProgressDrawable drawable, int code) {
        this.drawable = drawable;
        this.code = code;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        ProgressDrawable target = this.drawable;
        target.indicator.effectFraction = target.activeInterpolator != null
                ? target.activeInterpolator.getInterpolation(fraction) : fraction;
        target.invalidateSelf();
    }
}
