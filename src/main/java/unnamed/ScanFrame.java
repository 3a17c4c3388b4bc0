package unnamed;

/**
 * A camera preview frame: its pixels, the ImageFormat they are in (e.g. NV21) and the clockwise
 * rotation that makes it upright.
 */
public final class ScanFrame {
    public final FrameData data;
    public final int format;
    public final int rotation;

    public ScanFrame(FrameData data, int format, int rotation) {
        this.data = data;
        this.format = format;
        this.rotation = rotation;
    }
}
