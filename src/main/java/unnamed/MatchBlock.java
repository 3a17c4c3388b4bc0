package unnamed;

/** A run of length items that match between the old list (from oldStart) and the new one (from newStart). */
public final class MatchBlock {
    public final int oldStart;
    public final int newStart;
    public final int length;

    public MatchBlock(int oldStart, int newStart, int length) {
        this.oldStart = oldStart;
        this.newStart = newStart;
        this.length = length;
    }
}
