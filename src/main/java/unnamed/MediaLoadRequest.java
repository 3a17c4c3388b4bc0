package unnamed;

/** A request to load a piece of media: its URI and the byte range (length -1 to the end). */
public final class MediaLoadRequest {
    public final android.net.Uri uri;
    public final long position;
    public final long length;

    public MediaLoadRequest(android.net.Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
