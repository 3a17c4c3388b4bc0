/*
 * Parses an Ogg page header by peeking, so the input's read position does not move. readPageHeader
 * checks the 27-byte fixed header and its "OggS" pattern, then peeks the lacing table and sums it
 * into payloadSize. In quiet mode, end of input and a bad revision byte return false instead of
 * throwing. skipToCapturePattern moves forward one byte at a time until the pattern lies at the
 * read position, or skips to the limit or the end of input.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
    /**
     * Sized 255 because the segment count is a single unsigned byte.
     */
    public final int[] laceValues = new int[255];
    public int headerSize;
    public final ParsableByteArray scratch = new ParsableByteArray(255);
    public int version;
    public int segmentCount;
    public long granulePosition;
    public int payloadSize;

    public final boolean readPageHeader(ExtractorInput input, boolean quiet) throws IOException {
        int i = 0;
        // The fields are cleared first, so a failure in the fixed header leaves them all at zero.
        this.version = 0;
        this.granulePosition = 0;
        this.segmentCount = 0;
        this.headerSize = 0;
        this.payloadSize = 0;
        ParsableByteArray byteReader = this.scratch;
        byteReader.reset(27);
        boolean b = false;
        try {
            // End of input may show up as false or as an EOFException. In quiet mode both lead to
            // a false return.
            b = input.peekFully(byteReader.getData(), 0, 27, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
        }
        // 1332176723 is the "OggS" capture pattern
        if (b && byteReader.readUnsignedInt() == 1332176723) {
            // The byte after the pattern must be zero.
            if (byteReader.readUnsignedByte() != 0) {
                if (!quiet) {
                    throw ParserException.createForMalformedContainer("unsupported bit stream revision", null);
                }
                return false;
            }
            this.version = byteReader.readUnsignedByte();
            this.granulePosition = byteReader.readLittleEndianLong();
            // Three 32-bit fields are read only to step past them, reaching the segment count at
            // offset 26.
            byteReader.readLittleEndianInt();
            byteReader.readLittleEndianInt();
            byteReader.readLittleEndianInt();
            int count = byteReader.readUnsignedByte();
            this.segmentCount = count;
            // For example, 3 segments give a 30-byte header.
            this.headerSize = count + 27;
            byteReader.reset(count);
            boolean b2 = false;
            try {
                b2 = input.peekFully(byteReader.getData(), 0, this.segmentCount, quiet);
            } catch (EOFException e2) {
                if (!quiet) {
                    throw e2;
                }
            }
            if (!b2) {
                return false;
            }
            // Lace values of 255, 255 and 10 give a payloadSize of 520.
            while (i < this.segmentCount) {
                int lace = byteReader.readUnsignedByte();
                this.laceValues[i] = lace;
                this.payloadSize += lace;
                i++;
            }
            return true;
        }
        return false;
    }

    public final boolean skipToCapturePattern(ExtractorInput input, long limit) throws IOException {
        // Precondition: no peek may be pending when the scan starts.
        Assertions.checkArgument(input.getPosition() == input.getPeekPosition());
        ParsableByteArray byteReader = this.scratch;
        byteReader.reset(4);
        while (true) {
            boolean z = false;
            if (limit != -1) {
                // The scan stops once the pattern can no longer end before the limit: with limit
                // 100 it stops at position 96.
                if (input.getPosition() + 4 >= limit) {
                    break;
                }
            }
            try {
                z = input.peekFully(byteReader.getData(), 0, 4, true);
            } catch (EOFException unused) {
            }
            if (!z) {
                break;
            }
            byteReader.setPosition(0);
            if (byteReader.readUnsignedInt() == 1332176723) {
                // Dropping the peek leaves the input positioned on the first pattern byte.
                input.resetPeekPosition();
                return true;
            }
            input.skipFully(1);
        }
        // After no match, the remaining bytes up to the limit or the end are skipped, and false is
        // returned.
        do {
            if (limit != -1) {
                if (input.getPosition() >= limit) {
                    break;
                }
            }
        } while (input.skip(1) != -1);
        return false;
    }
}
