package unnamed;

/** Gives the ids of a transport stream's tracks: the program's prefix, then the next id from first. */
public final class TrackIdGenerator {
    public final String prefix;
    public final int first;
    public final int increment;
    private int next;

    public TrackIdGenerator(String prefix, int first, int increment) {
        this.prefix = prefix;
        this.first = first;
        this.increment = increment;
        this.next = first;
    }

    public int nextId() {
        int id = next;
        next += increment;
        return id;
    }
}
