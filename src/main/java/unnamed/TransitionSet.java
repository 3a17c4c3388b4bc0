/*
 * Groups child transitions and runs them either together or one after another. Settings made on
 * the set, such as start delay, epicenter callback, path motion, start and end, are forwarded to
 * current children. Except for start delay, they are also recorded as bits in changeFlags so that
 * children added later receive them too. Value capture is forwarded only to children that target
 * the captured view, and those children are recorded on the TransitionInfo. The set's duration is
 * handed out in createAnimators, and playAnimators either starts every child or chains each child
 * to start after the previous one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionSet extends BaseTransition {
    /**
     * True runs all children at once; false runs them in list order.
     */
    public boolean playTogether;
    /**
     * Bit flags replayed on new children: 1 start, 2 end, 4 epicenter callback, 8 path motion.
     */
    public int changeFlags;
    public boolean hasStarted;
    public ArrayList transitions;
    /**
     * Set to the number of children each time playAnimators registers the shared child listener.
     */
    public int childCount;
    private CloudCookieUtil pathMotionValue;

    @Override
    public final String describeIndented(String indent) {
        String description = super.describeIndented(indent);
        for (int i = 0; i < this.transitions.size(); i++) {
            // Each child's description goes on its own line, indented two more spaces than the
            // set's own.
            description = Base64Helper.concatBuilder(description, "\n") + ((BaseTransition) this.transitions.get(i)).describeIndented(indent.concat("  "));
        }
        return description;
    }

    public final void addTransition(BaseTransition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        long delay = this.startDelay;
        // A negative start delay is treated as unset and is not forwarded.
        if (delay >= 0) {
            transition.setStartDelay(delay);
        }
        // Replays earlier set-level calls, so adding a child after start(), end() or setter calls
        // still configures it.
        if ((this.changeFlags & 1) != 0) {
            transition.start();
        }
        if ((this.changeFlags & 2) != 0) {
            transition.end();
        }
        if ((this.changeFlags & 4) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
        if ((this.changeFlags & 8) != 0) {
            transition.setPathMotion(this.pathMotionValue);
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        // The set cancels itself first, then each child in order.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) this.transitions.get(i)).cancel();
        }
    }

    @Override
    public final void captureEndValues(TransitionInfo transitionValues) {
        View view = transitionValues.view;
        // Children are consulted only if the set itself targets the view; each child that also
        // targets it captures values and is added to the list of targeted transitions.
        if (isTargeted(view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                BaseTransition transition = (BaseTransition) it.next();
                if (transition.isTargeted(view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void captureValues(TransitionInfo transitionValues) {
        // Unlike start and end capture, this forwards to every child without checking targets.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) this.transitions.get(i)).captureValues(transitionValues);
        }
    }

    @Override
    public final void captureStartValues(TransitionInfo transitionValues) {
        View view = transitionValues.view;
        if (isTargeted(view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                BaseTransition transition = (BaseTransition) it.next();
                if (transition.isTargeted(view)) {
                    transition.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final BaseTransition clone() {
        TransitionSet transitionSet = (TransitionSet) super.clone();
        // A fresh list keeps the clone from sharing children with the original; each child is
        // cloned and reparented to the clone.
        transitionSet.transitions = new ArrayList();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            BaseTransition copy = ((BaseTransition) this.transitions.get(i)).clone();
            transitionSet.transitions.add(copy);
            copy.parent = transitionSet;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, TransitionValues firstValues, TransitionValues secondValues, ArrayList firstList, ArrayList secondList) {
        long duration = this.duration;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            BaseTransition transition = (BaseTransition) this.transitions.get(i);
            // A positive set duration goes to every child when playing together, or only to the
            // first child when sequential. It is added to a positive child duration, so 300 on a
            // child of 200 gives 500; a child with 0 gets 300. The child's duration is
            // overwritten, so a later call adds again.
            if (duration > 0 && (this.playTogether || i == 0)) {
                long childDuration = transition.duration;
                if (childDuration > 0) {
                    transition.setDuration(childDuration + duration);
                } else {
                    transition.setDuration(duration);
                }
            }
            transition.createAnimators(viewGroup, firstValues, secondValues, firstList, secondList);
        }
    }

    @Override
    public final void addTarget(View view) {
        super.addTarget(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) this.transitions.get(i)).addTarget(view);
        }
    }

    @Override
    public final BaseTransition addListener(PlayerListener transitionListener) {
        super.addListener(transitionListener);
        return this;
    }

    @Override
    public final void removeTarget(View view) {
        super.removeTarget(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) this.transitions.get(i)).removeTarget(view);
        }
    }

    @Override
    public final void playAnimators() {
        // An empty set reports start and end right away, so its listeners still complete.
        if (this.transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        ChildTransitionListener childTransitionListener = new ChildTransitionListener();
        childTransitionListener.transitionSet = this;
        Iterator it = this.transitions.iterator();
        while (it.hasNext()) {
            ((BaseTransition) it.next()).addTransitionListener(childTransitionListener);
        }
        this.childCount = this.transitions.size();
        // Only the first child is started here; later children are started by the listeners
        // chained to their predecessors.
        if (!this.playTogether) {
            // Chain the children so each one starts when the previous one ends
            for (int i = 1; i < this.transitions.size(); i++) {
                ((BaseTransition) this.transitions.get(i - 1)).addTransitionListener(new ChildTransitionListener((BaseTransition) this.transitions.get(i)));
            }
            BaseTransition transition = (BaseTransition) this.transitions.get(0);
            if (transition != null) {
                transition.playAnimators();
                return;
            }
            return;
        }
        // When playing together, every child is started at once.
        Iterator it2 = this.transitions.iterator();
        while (it2.hasNext()) {
            ((BaseTransition) it2.next()).playAnimators();
        }
    }

    @Override
    public final void setStartDelay(long delay) {
        this.startDelay = delay;
        if (delay >= 0) {
            ArrayList list = this.transitions;
            // Guards against the list not yet existing when a delay is set.
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((BaseTransition) this.transitions.get(i)).setStartDelay(delay);
                }
            }
        }
    }

    @Override
    public final void setDuration(long duration) {
        // Only stored here; children receive it in createAnimators, and it is not replayed by
        // addTransition.
        this.duration = duration;
    }

    @Override
    public final void setEpicenterCallback(MediaCodecFactory epicenterCallback) {
        super.setEpicenterCallback(epicenterCallback);
        // Flag 4 lets children added later receive the same callback.
        this.changeFlags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                ((BaseTransition) this.transitions.get(i)).setEpicenterCallback(epicenterCallback);
            }
        }
    }

    @Override
    public final void setPathMotion(CloudCookieUtil pathMotion) {
        this.pathMotionValue = pathMotion;
        // The path motion value is kept in the set so that addTransition can hand it to later
        // children.
        this.changeFlags |= 8;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) this.transitions.get(i)).setPathMotion(pathMotion);
        }
    }

    @Override
    public final void start() {
        // Flag 1 makes addTransition call start() on children added later.
        this.changeFlags |= 1;
        ArrayList list = this.transitions;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((BaseTransition) this.transitions.get(i)).start();
            }
        }
    }

    @Override
    public final void end() {
        // Flag 2 makes addTransition call end() on children added later.
        this.changeFlags |= 2;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) this.transitions.get(i)).end();
        }
    }
}
