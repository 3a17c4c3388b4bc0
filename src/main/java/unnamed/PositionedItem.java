package unnamed;

/** An item remembered at an adapter position; the position follows inserts and removals. */
public final class PositionedItem {
    public int position;
}
