package unnamed;

/**
 * Listens to a child of a TransitionSet. Made with no argument (transitionSet set after), it reports
 * the set's start at the first child's start and its end when the last child ends; made with the
 * next child, it plays that child when the one it listens to ends (a sequential set).
 */
public final class ChildTransitionListener implements PlayerListener {
    public TransitionSet transitionSet;
    public final BaseTransition next;

    public ChildTransitionListener() {
        this.next = null;
    }

    public ChildTransitionListener(BaseTransition next) {
        this.next = next;
    }

    @Override
    public void onTransitionStart(BaseTransition transition) {
        if (this.next == null && !this.transitionSet.hasStarted) {
            this.transitionSet.hasStarted = true;
            this.transitionSet.notifyStart();
        }
    }

    @Override
    public void onTransitionEnd(BaseTransition transition) {
        transition.listeners.remove(this);
        if (this.next != null) {
            this.next.playAnimators();
            return;
        }
        if (--this.transitionSet.childCount == 0) {
            this.transitionSet.hasStarted = false;
            this.transitionSet.notifyEnd();
        }
    }
}
