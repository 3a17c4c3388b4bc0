package unnamed;

/** Seven values captured together (a player builder's component suppliers, first to seventh). */
public final class ObjectTuple {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
