package unnamed;

/** A pending count with a mark: EMPTY is the shared empty one, capacity the size it was made for. */
public final class Counter {
    public static final Counter EMPTY = new Counter(0);
    public final int capacity;
    public int pending;
    public boolean marked;

    public Counter(int capacity) {
        this.capacity = capacity;
    }

    public void clear() {
        pending = 0;
        marked = false;
    }
}
