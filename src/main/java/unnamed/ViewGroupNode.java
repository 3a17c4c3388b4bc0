package unnamed;

/** A widget that holds others (a helper): the first childCount entries of children. */
public class ViewGroupNode extends ViewTree {
    public ViewTree[] children = new ViewTree[0];
    public int childCount;
}
