package unnamed;

/**
 * A laid-out widget as BitMath.resolveAnchor groups it (a copy of constraint layout's grouping): its
 * group id per orientation (-1 for none) and its anchors (LayoutNode), each knowing the anchors
 * attached to it.
 */
public class ViewTree {
    public int horizontalId = -1;
    public int verticalId = -1;
    public int visibility;
    public String debugName;
    public final LayoutNode leftAnchor = new LayoutNode(this, 2);
    public final LayoutNode topAnchor = new LayoutNode(this, 3);
    public final LayoutNode rightAnchor = new LayoutNode(this, 4);
    public final LayoutNode bottomAnchor = new LayoutNode(this, 5);
    public final LayoutNode baselineAnchor = new LayoutNode(this, 6);
    public final LayoutNode centerAnchor = new LayoutNode(this, 7);
    /** The grouping walks the horizontal side as start and end: the left and right anchors. */
    public final LayoutNode startAnchor = leftAnchor;
    public final LayoutNode endAnchor = rightAnchor;
}
