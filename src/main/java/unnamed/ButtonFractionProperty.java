/*
 * Animatable float property. In mode 0 it sets a ProgressDrawable's indicator fraction on a 0 to
 * 10000 scale and, when the spec enables an effect, fades that effect in or out depending on
 * whether the value lies in the spec's effect range. Any other mode treats the target as a
 * MaterialButton and widens it by the value. Each button's first-seen width is kept in a weak map,
 * so repeated sets add to the original width instead of compounding. The no-argument constructor
 * always sets mode 0.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.fengshao.android.inbox.R;
import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class ButtonFractionProperty extends AnimatedValueProperty {
    public final int mode;

    public ButtonFractionProperty() {
        super();
        this.mode = 0;
    }

    @Override
    public final void setDrawableOffset(Drawable drawable, float offset) {
        switch (this.mode) {
            case 0: {
                ProgressDrawable buttonDrawable = (ProgressDrawable) drawable;
                // The offset is in units of 1/10000, so 2500 gives a fraction of 0.25.
                buttonDrawable.indicator.fraction = offset / 10000.0f;
                buttonDrawable.invalidateSelf();
                // Truncated to an int on the same 0 to 10000 scale for the range check below.
                int percent = (int) offset;
                ProgressSpec indicatorDrawable = buttonDrawable.spec;
                if (indicatorDrawable.hasEffect(true)) {
                    Context context = buttonDrawable.context;
                    // The animator and both interpolators are created on first use and then
                    // reused. Both motion attributes fall back to a linear interpolator.
                    if (buttonDrawable.effectAnimator == null) {
                        LinearInterpolator interpolator = Interpolators.LINEAR;
                        buttonDrawable.showInterpolator = Checks.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, interpolator);
                        buttonDrawable.hideInterpolator = Checks.resolveInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, interpolator);
                        buttonDrawable.effectAnimator = new ValueAnimator();
                        buttonDrawable.effectAnimator.setDuration(500L);
                        buttonDrawable.effectAnimator.setFloatValues(0.0f, 1.0f);
                        // On a ValueAnimator, a null interpolator means linear timing. The
                        // direction-specific curve is kept in activeInterpolator, which is chosen
                        // below.
                        buttonDrawable.effectAnimator.setInterpolator(null);
                        buttonDrawable.effectAnimator.addUpdateListener(new DrawableUpdateListener(buttonDrawable, 2));
                    }
                    float accentThreshold = 10000.0f;
                    // The effect is shown when the truncated value lies in effectStart to
                    // effectEnd scaled by 10000, both ends included; with 0.2 and 0.8 the window
                    // is 2000 to 8000.
                    boolean atEnd = ((float) percent) >= indicatorDrawable.effectStart * accentThreshold
                            && ((float) percent) <= accentThreshold * indicatorDrawable.effectEnd;
                    float targetAlpha = atEnd ? 1.0f : 0.0f;
                    float currentAlpha = buttonDrawable.effectTarget;
                    ValueAnimator accentAnimator = buttonDrawable.effectAnimator;
                    // Only a change of target animates: a running animation is cancelled, then
                    // start() plays 0 to 1 for show, or reverse() plays back for hide.
                    if (targetAlpha != currentAlpha) {
                        if (accentAnimator.isRunning()) {
                            buttonDrawable.effectAnimator.cancel();
                        }
                        buttonDrawable.effectTarget = targetAlpha;
                        if (targetAlpha == 1.0f) {
                            buttonDrawable.activeInterpolator = buttonDrawable.showInterpolator;
                            buttonDrawable.effectAnimator.start();
                        } else {
                            buttonDrawable.activeInterpolator = buttonDrawable.hideInterpolator;
                            buttonDrawable.effectAnimator.reverse();
                        }
                    } else if (!accentAnimator.isRunning()) {
                        buttonDrawable.indicator.effectFraction = targetAlpha;
                        buttonDrawable.invalidateSelf();
                    }
                }
                break;
            }
            default:
                // The cast goes through Object because a MaterialButton is a View, not a Drawable.
                setWidthIncrease((MaterialButton) (Object) drawable, offset);
                break;
        }
    }

    @Override
    public final float getDrawableOffset(Drawable drawable) {
        switch (this.mode) {
            case 0:
                return ((ProgressDrawable) drawable).indicator.fraction * 10000.0f;
            default:
                return getWidthIncrease((MaterialButton) (Object) drawable);
        }
    }

    /** Other modes: each button's width as first laid out and the increase added to it. */
    private static final WeakHashMap<MaterialButton, float[]> WIDTH_INCREASE = new WeakHashMap<>();

    private static void setWidthIncrease(MaterialButton button, float increase) {
        float[] state = WIDTH_INCREASE.get(button);
        if (state == null) {
            // The first call records the button's current width as the base, and later calls add
            // to that base, so setting 0 restores it.
            state = new float[] {button.getWidth(), 0.0f};
            WIDTH_INCREASE.put(button, state);
        }
        state[1] = increase;
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // Without layout params the increase is still stored, but the width stays as it is.
        if (params != null) {
            params.width = Math.round(state[0] + increase);
            button.setLayoutParams(params);
        }
    }

    private static float getWidthIncrease(MaterialButton button) {
        float[] state = WIDTH_INCREASE.get(button);
        // A button never set here reports an increase of 0.
        return state == null ? 0.0f : state[1];
    }
}
