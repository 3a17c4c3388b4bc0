/*
 * Animator listener that drives a spinner ring through repeating cycles. On each repeat it commits
 * the ring at full progress, saves the current arc and rotation as the starting points for the
 * next cycle, and advances the colour. The owner's finishing flag turns the next repeat into a
 * restart instead of another counted rotation.
 */
package unnamed;

import android.animation.Animator;

public final class RingAnimatorListener implements Animator.AnimatorListener {

    public final SpinnerDrawable owner;
    public final SpinnerRing state;

    public RingAnimatorListener(SpinnerDrawable owner, SpinnerRing state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        SpinnerDrawable owner = this.owner;
        SpinnerRing state = this.state;
        // The ring is applied at progress 1.0 first, so the saved values below reflect the fully
        // completed cycle.
        owner.applyRing(1.0f, state, true);
        state.savedStart = state.start;
        state.savedEnd = state.end;
        state.savedRotation = state.rotation;
        // The colour index wraps with the modulo; with 3 colours, index 2 goes back to 0.
        state.setColorIndex((state.colorIndex + 1) % state.colors.length);
        // When finishing is set, the flag is cleared, the animation restarts with a 1332 ms
        // duration and the arrow is hidden, and rotationCount is not incremented.
        if (owner.finishing) {
            owner.finishing = false;
            animation.cancel();
            animation.setDuration(1332L);
            animation.start();
            if (state.arrowVisible) {
                state.arrowVisible = false;
            }
        } else {
            owner.rotationCount += 1.0f;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Each start resets the rotation count that repeats add to.
        owner.rotationCount = 0.0f;
    }
}
