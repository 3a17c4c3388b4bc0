package unnamed;

/**
 * Hears a transition start and end (the transition library's TransitionListener role for
 * BaseTransition).
 */
public interface PlayerListener {
    void onTransitionStart(BaseTransition transition);

    void onTransitionEnd(BaseTransition transition);
}
