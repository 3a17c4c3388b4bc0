/*
 * Stand-in for androidx.media3.exoplayer.rtsp.RtpPacket (the media3 RTSP module is not served).
 */
package androidx.media3.exoplayer.rtsp;

/** One RTP packet, known here by its 16-bit sequence number. */
public final class RtpPacket {
    public final int sequenceNumber;

    public RtpPacket(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /** The sequence number that follows the given one, wrapping from 65535 to 0. */
    public static int getNextSequenceNumber(int sequenceNumber) {
        return (sequenceNumber + 1) % 65536;
    }
}
