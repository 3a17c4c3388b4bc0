package unnamed;

/**
 * One segment of a stream: its URL, its place in the stream (order) and the key that decrypts it.
 * Segments sort by order, then by key.
 */
public final class SegmentRef {
    public final String url;
    public final int order;
    public final String key;

    public SegmentRef(String url, int order, String key) {
        this.url = url;
        this.order = order;
        this.key = key;
    }
}
