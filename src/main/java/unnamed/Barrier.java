package unnamed;

/**
 * A barrier widget: barrierType 0/1 are horizontal sides, others vertical; the widgets it follows
 * are the dependents of helper and are grouped in the other orientation.
 */
public class Barrier extends ViewGroupNode {
    public int barrierType;
    public final LayoutNode helper = new LayoutNode(this, 1);
}
