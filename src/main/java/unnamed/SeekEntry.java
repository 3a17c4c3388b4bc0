/*
 * Holds a typed position read from an 8-byte big-endian record: a signed int type followed by an
 * unsigned 32-bit offset.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

public final class SeekEntry {
    public final int type;
    public final long offset;

    public SeekEntry(int id, long position) {
        // A negative position throws IllegalArgumentException.
        Assertions.checkArgument(position >= 0);
        this.type = id;
        this.offset = position;
    }

    public static SeekEntry read(ExtractorInput input, ParsableByteArray scratch) throws IOException {
        // Peeks rather than reads, so the input's read position does not move.
        input.peekFully(scratch.getData(), 0, 8);
        scratch.setPosition(0);
        int id = scratch.readInt();
        long position = scratch.readUnsignedInt();
        // Uses the three-argument constructor, which takes the position first and skips the
        // non-negative check; an unsigned offset cannot be negative anyway.
        return new SeekEntry(position, id, false);
    }

    public boolean isValidType() {
        // Only types 0 and 1 count as valid.
        return type == 0 || type == 1;
    }

    public SeekEntry(long position, int type2, boolean bug) {
        this.type = type2;
        this.offset = position;
    }
}
