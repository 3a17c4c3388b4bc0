package unnamed;

/** A track of another type with its selection score; a higher score is the better track. */
public final class SelectedTrack {
    public final int score;

    public SelectedTrack(int score) {
        this.score = score;
    }

    public int compareWith(SelectedTrack other) {
        return Integer.compare(score, other.score);
    }
}
