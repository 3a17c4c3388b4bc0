/*
 * Pairs a byte array with the MIME type string that describes its content.
 */
package unnamed;

public final class BytesWithMimeType {
    public final byte[] data;
    public final String mimeType;

    public BytesWithMimeType(final byte[] data, final String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }
}
