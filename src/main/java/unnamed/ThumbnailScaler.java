package unnamed;

/**
 * Scales artwork bitmaps down so neither side exceeds maxSize pixels.
 */
public final class ThumbnailScaler {
    public int maxSize;
}
