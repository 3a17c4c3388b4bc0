package unnamed;

import java.util.ArrayList;

/**
 * A laid-out widget as BitMath.resolveAnchor groups it (a copy of constraint layout's grouping): its
 * group id per orientation (-1 for none) and its anchors, each knowing the widgets that depend on
 * it.
 */
public class ViewTree {
    public int horizontalId = -1;
    public int verticalId = -1;
    public final Anchor startAnchor = new Anchor();
    public final Anchor endAnchor = new Anchor();
    public final Anchor topAnchor = new Anchor();
    public final Anchor bottomAnchor = new Anchor();
    public final Anchor baselineAnchor = new Anchor();
    public final Anchor centerAnchor = new Anchor();

    /** An anchor: the widgets connected to it join the same group. */
    public static final class Anchor {
        public final ArrayList<ViewTree> dependents = new ArrayList<>();

        public void resolve(int orientation, Visitor group, ArrayList<Visitor> groups) {
            for (ViewTree widget : dependents) {
                BitMath.resolveAnchor(widget, orientation, groups, group);
            }
        }
    }
}
