package unnamed;

/** One item of a motion photo container: MIME type, length and padding. */
public final class MotionPhotoContainerItem {
    public final String mime;
    public final long length;
    public final long padding;

    public MotionPhotoContainerItem(String mime, long length, long padding) {
        this.mime = mime;
        this.length = length;
        this.padding = padding;
    }
}
