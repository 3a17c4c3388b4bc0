/*
 * Holds one chunk of bytes with its offset and a last-chunk flag; the array is stored as given,
 * not copied.
 */
package unnamed;

public final class ChunkData {
    public final int offset;
    public final byte[] data;
    public final boolean finalChunk;

    public ChunkData(byte[] data, int offset, boolean finalChunk) {
        this.offset = offset;
        this.data = data;
        this.finalChunk = finalChunk;
    }
}
