/*
 * Reads a FLAC stream packet by packet for PositionSeeker. The first packet becomes the stream
 * metadata and output Format. A packet whose first byte masks to 3 adds a seek table and a
 * SeekTableSeeker. The first packet starting with byte -1 ends the header stage. getNextTimestamp
 * reads block sizes from those -1 packets. reset(true) drops the metadata and seeker so the next
 * stream rebuilds them.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.FlacMetadataReader;
import androidx.media3.extractor.FlacStreamMetadata;

import java.util.Arrays;
import java.util.Objects;

public final class OggExtractor extends PositionSeeker {
    public FlacStreamMetadata oggSetup;
    public SeekTableSeeker seeker;

    @Override
    public final long getNextTimestamp(ParsableByteArray packet) {
        byte[] data = packet.getData();
        // Returns -1 for any packet whose first byte is not -1 (0xFF).
        if (data[0] != -1) return -1L;

        // The key is the high nibble of byte 2, so 0x75 gives 7. Keys 6 and 7 first skip 4 bytes
        // and a UTF-8-coded long.
        int headerType = (data[2] & 0xFF) >> 4;
        if (headerType == 6 || headerType == 7) {
            packet.skipBytes(4);
            packet.readUtf8EncodedLong();
        }

        long granule = FlacFrameReader.readFrameBlockSizeSamplesFromKey(packet, headerType);
        // Rewinds so the caller receives the packet unread.
        packet.setPosition(0);
        return granule;
    }

    @Override
    public final boolean readSeekedSample(ParsableByteArray packet, long granulePosition, StateHolder2 setup) {
        byte[] data = packet.getData();
        if (oggSetup == null) {
            // Metadata is parsed from byte 17 on, and the Format from a copy of bytes 9 up to the
            // limit.
            oggSetup = new FlacStreamMetadata(data, 17);
            Format.Builder fb = oggSetup.getFormat(Arrays.copyOfRange(data, 9, packet.limit()), null).buildUpon();
            fb.setContainerMimeType(MimeTypes.normalizeMimeType("audio/ogg"));
            setup.first = fb.build();
            return true;
        } else if ((data[0] & 0x7F) == 3) {
            FlacStreamMetadata.SeekTable comments = FlacMetadataReader.readSeekTableMetadataBlock(packet);
            oggSetup = oggSetup.copyWithSeekTable(comments);
            SeekTableSeeker created = new SeekTableSeeker();
            created.streamInfo = oggSetup;
            created.seekTable = comments;
            created.firstFrameOffset = -1L;
            created.pendingSeekGranule = -1L;
            seeker = created;
            return true;
        } else {
            if (data[0] == -1) {
                SeekTableSeeker seeker = this.seeker;
                if (seeker != null) {
                    // The seeker records this packet's granule position as its first frame and is
                    // handed out only when a seek table arrived earlier.
                    seeker.firstFrameOffset = granulePosition;
                    setup.second = seeker;
                }

                // setup.first must already hold a Format, or requireNonNull throws. Returning
                // false ends the header stage; every other packet returns true.
                Objects.requireNonNull((Format) setup.first);
                return false;
            }
            return true;
        }
    }

    @Override
    public final void reset(boolean isSet) {
        super.reset(isSet);
        if (isSet) {
            this.oggSetup = null;
            this.seeker = null;
        }
    }
}
