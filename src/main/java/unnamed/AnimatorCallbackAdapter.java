/*
 * Relays animator start and end events from an AnimatedVisibilityDrawable to its registered
 * Animatable2Compat callbacks. The kind chosen at construction decides which event is relayed:
 * kind 0 forwards only starts, and kind 1 finishes the drawable's animation and then forwards
 * ends. Every other event only reaches the base adapter. Callbacks are skipped while the
 * drawable's list is null or its ignoreCallbacks flag is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimatedVisibilityDrawable owner;

    public AnimatorCallbackAdapter(AnimatedVisibilityDrawable owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int action = this.kind;
        switch (action) {
            case 1: {
                super.onAnimationEnd(animation);
                AnimatedVisibilityDrawable drawable = this.owner;
                // finishAnimation runs before the callbacks are considered, so it happens even
                // when the list is null or callbacks are suppressed.
                AnimatedVisibilityDrawable.finishAnimation(drawable);
                if (drawable.animationCallbacks != null && !drawable.ignoreCallbacks) {
                    for (Animatable2Compat.AnimationCallback callback : (ArrayList<Animatable2Compat.AnimationCallback>) drawable.animationCallbacks) {
                        callback.onAnimationEnd(drawable);
                    }
                }
                break;
            }
            // Any kind other than 1, including 0, only passes the end event to the base adapter.
            default:
                super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int action = this.kind;
        switch (action) {
            case 0: {
                super.onAnimationStart(animation);
                AnimatedVisibilityDrawable drawable = this.owner;
                if (drawable.animationCallbacks != null && !drawable.ignoreCallbacks) {
                    for (Animatable2Compat.AnimationCallback callback : (ArrayList<Animatable2Compat.AnimationCallback>) drawable.animationCallbacks) {
                        callback.onAnimationStart(drawable);
                    }
                }
                break;
            }
            // Any kind other than 0, including 1, only passes the start event to the base adapter.
            default:
                super.onAnimationStart(animation);
        }
    }
}
