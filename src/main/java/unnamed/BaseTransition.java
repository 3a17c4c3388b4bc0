/*
 * Base transition that keeps its timing, its target views and listeners, and the animators made
 * for one run. createAnimators() builds animators for matched start and end values;
 * playAnimators() applies the timing to each one and starts it. The running counter links the
 * start()/end() calls, so listeners hear one start when work begins and one end when the last
 * animator finishes. cancel() stops whatever is still in the list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The base of a transition (the transition library's Transition role for TransitionSet): timing
 * (-1 for unset), targets (none means every view), listeners and the parent set. Subclasses capture
 * values and make animators; playAnimators runs them and tells the listeners of start and end.
 */
public abstract class BaseTransition implements Cloneable {
    public BaseTransition parent;
    public long startDelay = -1;
    public long duration = -1;
    public MediaCodecFactory epicenterCallback;
    public CloudCookieUtil pathMotion;
    public ArrayList<View> targets = new ArrayList<>();
    public ArrayList<PlayerListener> listeners = new ArrayList<>();
    public ArrayList<Animator> animators = new ArrayList<>();
    /** Animators running, plus one while playAnimators starts them. */
    public int running;

    public abstract void captureStartValues(TransitionInfo transitionValues);

    public abstract void captureEndValues(TransitionInfo transitionValues);

    /** Captures the values a propagation needs; the base needs none. */
    public void captureValues(TransitionInfo transitionValues) {
    }

    /** The animator for one view's start and end values; the base animates nothing. */
    public Animator createAnimator(ViewGroup root, TransitionInfo startValues, TransitionInfo endValues) {
        return null;
    }

    /**
     * The two lists are paired by index, and pairing stops at the shorter one. The view comes from
     * the start values, or from the end values when there are none. A view that is not targeted,
     * or an animator call that returns null, adds nothing.
     */
    public void createAnimators(ViewGroup root, TransitionValues startValues, TransitionValues endValues, ArrayList startList, ArrayList endList) {
        for (int i = 0; i < startList.size() && i < endList.size(); i++) {
            TransitionInfo start = (TransitionInfo) startList.get(i);
            TransitionInfo end = (TransitionInfo) endList.get(i);
            View view = start != null ? start.view : end != null ? end.view : null;
            Animator animator = view != null && isTargeted(view) ? createAnimator(root, start, end) : null;
            if (animator != null) {
                this.animators.add(animator);
            }
        }
    }

    public void playAnimators() {
        // This outer start() keeps running above zero while animators are added, so an animator
        // that ends at once cannot end the run early. The end() after the loop releases it. With
        // no animators, listeners get a start and then an end straight away.
        start();
        // The loop walks a copy because finished animators remove themselves from animators.
        for (Animator animator : new ArrayList<>(this.animators)) {
            if (this.duration >= 0) {
                animator.setDuration(this.duration);
            }
            if (this.startDelay >= 0) {
                // The transition's delay is added to the animator's own delay, so 100 plus 50
                // gives 150.
                animator.setStartDelay(this.startDelay + animator.getStartDelay());
            }
            start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator finished) {
                    // The listener is removed so that starting this animator again cannot call
                    // end() a second time.
                    finished.removeListener(this);
                    animators.remove(finished);
                    end();
                }
            });
            animator.start();
        }
        end();
    }

    public void start() {
        // The post-increment means notifyStart fires only when running goes from 0 to 1. Nested
        // calls just count.
        if (this.running++ == 0) {
            notifyStart();
        }
    }

    public void end() {
        // The guard keeps running from going below zero, so extra end() calls do nothing.
        // notifyEnd fires only when running goes from 1 to 0.
        if (this.running > 0 && --this.running == 0) {
            notifyEnd();
        }
    }

    public void cancel() {
        // Animator.cancel() also reports the end to listeners, and this one removes the animator
        // from the list, so the loop walks a copy.
        for (Animator animator : new ArrayList<>(this.animators)) {
            animator.cancel();
        }
    }

    public boolean isTargeted(View view) {
        // An empty target list means every view is targeted.
        return this.targets.isEmpty() || this.targets.contains(view);
    }

    public void addTarget(View view) {
        this.targets.add(view);
    }

    public void removeTarget(View view) {
        this.targets.remove(view);
    }

    public BaseTransition addListener(PlayerListener listener) {
        this.listeners.add(listener);
        return this;
    }

    public void addTransitionListener(PlayerListener listener) {
        addListener(listener);
    }

    public void notifyStart() {
        // Listeners are called from a copy, so adding one inside a callback does not break the
        // loop.
        for (PlayerListener listener : new ArrayList<>(this.listeners)) {
            listener.onTransitionStart(this);
        }
    }

    public void notifyEnd() {
        for (PlayerListener listener : new ArrayList<>(this.listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    public void setStartDelay(long delay) {
        this.startDelay = delay;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpicenterCallback(MediaCodecFactory epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }

    public void setPathMotion(CloudCookieUtil pathMotion) {
        this.pathMotion = pathMotion;
    }

    /** A copy with the same timing and targets but no listeners, animators or parent. */
    @Override
    public BaseTransition clone() {
        try {
            // The copy is shallow, so the epicenter callback and path motion are shared. Target
            // views are shared too, but they sit in a new list.
            BaseTransition copy = (BaseTransition) super.clone();
            copy.parent = null;
            copy.running = 0;
            copy.targets = new ArrayList<>(this.targets);
            copy.listeners = new ArrayList<>();
            copy.animators = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String describeIndented(String indent) {
        // With duration 300 and delay 50 this gives "Name@hash: dur(300) dly(50) ". The value -1
        // means unset and is left out.
        String text = indent + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ": ";
        if (this.duration != -1) {
            text += "dur(" + this.duration + ") ";
        }
        if (this.startDelay != -1) {
            text += "dly(" + this.startDelay + ") ";
        }
        return this.targets.isEmpty() ? text : text + "tgts(" + this.targets + ")";
    }

    @Override
    public String toString() {
        return describeIndented("");
    }
}
