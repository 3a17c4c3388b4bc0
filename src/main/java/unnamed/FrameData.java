package unnamed;

/**
 * The raw bytes of a camera frame and its size in pixels.
 */
public final class FrameData {
    public final byte[] bytes;
    public final int width;
    public final int height;

    public FrameData(byte[] bytes, int width, int height) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }
}
