package unnamed;

/** Loads one RTSP track's RTP packets. */
public final class RtpLoadable {
    public final RtspTrack track;

    public RtpLoadable(RtspTrack track) {
        this.track = track;
    }
}
