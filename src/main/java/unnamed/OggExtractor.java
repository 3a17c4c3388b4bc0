package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class OggExtractor extends PositionSeeker {
    public StreamInfo oggSetup;
    public SeekTableSeeker seeker;

    @Override
    public final long getNextTimestamp(ByteReader packet) {
        byte[] data = packet.data;
        // Only packets whose first byte is 0xFF are read for a timestamp; any other returns -1.
        if (data[0] != -1) return -1L;

        int headerType = (data[2] & 0xFF) >> 4;
        if (headerType == 6 || headerType == 7) {
            packet.skipBytes(4);
            packet.readEncodedLong();
        }

        long granule = Assertions.readFrameSamples(headerType, packet);
        // Rewinds so the caller reads the packet again from its start.
        packet.setPosition(0);
        return granule;
    }

    @Override
    public final boolean readSeekedSample(ByteReader packet, long granulePosition, StateHolder2 setup) {
        byte[] data = packet.data;
        // The first packet builds the stream info from offset 17 and the format from byte 9 up to
        // the limit.
        if (oggSetup == null) {
            oggSetup = new StreamInfo(data, 17);
            FormatBuilder fb = oggSetup.toFormat(Arrays.copyOfRange(data, 9, packet.limit), null).toBuilder();
            fb.containerMimeType = MimeTypes.normalize("audio/ogg");
            setup.first = new TrackFormat(fb);
            return true;
        } else if ((data[0] & 0x7F) == 3) {
            ConnectionCallback comments = CoroutineFailure.readSeekTable(packet);
            // Keeps every other field of the stream info and swaps in the parsed table; the
            // seeker's offsets stay -1 until a frame arrives.
            oggSetup = new StreamInfo(oggSetup.minBlockSizeSamples, oggSetup.maxBlockSizeSamples, oggSetup.minFrameSize, oggSetup.maxFrameSize, oggSetup.sampleRate, oggSetup.channels, oggSetup.bitsPerSample, oggSetup.totalSamples, comments, oggSetup.metadata);
            SeekTableSeeker created = new SeekTableSeeker();
            created.streamInfo = oggSetup;
            created.seekTable = comments;
            created.firstFrameOffset = -1L;
            created.pendingSeekGranule = -1L;
            seeker = created;
            return true;
        } else {
            // A 0xFF first byte ends setup: any seeker starts at this position, and false is
            // returned.
            if (data[0] == -1) {
                SeekTableSeeker seeker = this.seeker;
                if (seeker != null) {
                    seeker.firstFrameOffset = granulePosition;
                    setup.second = seeker;
                }

                // Throws if no format was built before this packet.
                Objects.requireNonNull((TrackFormat) setup.first);
                return false;
            }
            return true;
        }
    }

    @Override
    public final void reset(boolean isSet) {
        super.reset(isSet);
        // Clearing on a full reset makes the next stream parse its setup again.
        if (isSet) {
            this.oggSetup = null;
            this.seeker = null;
        }
    }
}
