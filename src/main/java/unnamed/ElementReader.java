/*
 * Holds the state of an element-by-element reader over an ExtractorInput: a track output, the
 * current element's size, start and remaining count, a stack of parents, a VarintDecoder and an
 * 8-byte scratch buffer that readBigEndianLong fills.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ElementReader {

    public androidx.media3.extractor.TrackOutput outputTrack;

    public int elementSize;

    public int elementStart;

    public long remaining;

    public final byte[] scratch = new byte[8];

    public final ArrayDeque parentStack = new ArrayDeque();

    public final VarintDecoder tempBuffer = new VarintDecoder();

    /**
     * Reads length bytes, most significant first; e.g. bytes 01 02 give 258. The length must fit
     * the 8-byte scratch, and 0 returns 0.
     */
    public final long readBigEndianLong(androidx.media3.extractor.ExtractorInput input, int length) throws java.io.IOException {
        int index = 0;
        input.readFully(this.scratch, 0, length);
        long value = 0;
        while (index < length) {
            value = (value << 8) | (((long) this.scratch[index]) & 255);
            index++;
        }
        return value;
    }
}
