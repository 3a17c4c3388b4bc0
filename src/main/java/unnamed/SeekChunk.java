package unnamed;

import androidx.media3.exoplayer.rtsp.RtpPacket;

/** An RTP packet held in a {@link ChunkBuffer}, with the time (ms) it was received. */
public final class SeekChunk {
    public final RtpPacket frame;
    public final long timestamp;

    public SeekChunk(RtpPacket frame, long timestamp) {
        this.frame = frame;
        this.timestamp = timestamp;
    }
}
