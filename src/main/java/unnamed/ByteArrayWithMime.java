/*
 * Pairs a byte array with a MIME type string in two final public fields.
 */
package unnamed;

public final class ByteArrayWithMime {
    public final byte[] data;
    public final String mimeType;

    public ByteArrayWithMime(byte[] data, String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }
}
