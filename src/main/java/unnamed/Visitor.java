package unnamed;

import java.util.ArrayList;

/** A group of widgets that depend on each other in one orientation; ids come from nextId. */
public final class Visitor {
    public static int nextId;
    public int id;
    public int orientation;
    public int index;
    public Object owner;
    public ArrayList<ViewTree> members = new ArrayList<>();

    /** Moves every member into other, setting their group id in this orientation to other's. */
    public void resolve(int orientation, Visitor other) {
        for (ViewTree widget : members) {
            if (!other.members.contains(widget)) {
                other.members.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalId = other.id;
            } else {
                widget.verticalId = other.id;
            }
        }
        members.clear();
    }
}
