package unnamed;

/** A byte range of a resource: the URL it is relative to, the start offset and the length (-1 open). */
public final class LoadParams {
    public final String url;
    public final long offset;
    public final long length;

    public LoadParams(String url, long offset, long length) {
        this.url = url;
        this.offset = offset;
        this.length = length;
    }
}
