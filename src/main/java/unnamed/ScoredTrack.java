package unnamed;

/** An audio or text track with its selection score; a higher score is the better track. */
public final class ScoredTrack implements Comparable<ScoredTrack> {
    public final int score;

    public ScoredTrack(int score) {
        this.score = score;
    }

    @Override
    public int compareTo(ScoredTrack other) {
        return Integer.compare(score, other.score);
    }

    public int compareWith(ScoredTrack other) {
        return compareTo(other);
    }
}
