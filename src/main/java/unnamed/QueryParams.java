package unnamed;

/**
 * What a stream page's item list is built for: the stream type of the page (4 a live stream, 6
 * a stream after it was live; both are delivered as DASH).
 */
public final class QueryParams {
    public int type;
}
