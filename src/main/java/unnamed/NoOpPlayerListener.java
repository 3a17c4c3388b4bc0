/*
 * Gives empty start, end, cancel and pause callbacks of androidx Transition.TransitionListener, so
 * a subclass implements only what it needs.
 */
package unnamed;

public abstract class NoOpPlayerListener implements androidx.transition.Transition.TransitionListener {

    @Override
    public void onTransitionStart(androidx.transition.Transition transition) {
    }

    @Override
    public void onTransitionEnd(androidx.transition.Transition tracks) {
    }

    @Override
    public void onTransitionCancel(androidx.transition.Transition transition) {
    }

    @Override
    public void onTransitionPause(androidx.transition.Transition tracks) {
    }
}
