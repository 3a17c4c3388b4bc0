package unnamed;

/**
 * A named, labelled entry with a count and a score, ordered by SortComparator kinds 23 and 24.
 */
public final class ScoredEntry {
    public final String name;
    public final String label;
    public final int count;
    public final int score;

    public ScoredEntry(String name, String label, int count, int score) {
        this.name = name;
        this.label = label;
        this.count = count;
        this.score = score;
    }
}
