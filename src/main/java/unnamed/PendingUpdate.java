package unnamed;

/**
 * An insertion or removal (removal true) at position whose partner move has not been seen yet;
 * currentPosition follows the item as later updates shift the list.
 */
public final class PendingUpdate {
    public final int position;
    public int currentPosition;
    public final boolean removal;

    public PendingUpdate(int position, int currentPosition, boolean removal) {
        this.position = position;
        this.currentPosition = currentPosition;
        this.removal = removal;
    }
}
