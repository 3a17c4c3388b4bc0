package unnamed;

/** An SDP media description; rtpMap names its encoding. */
public final class SdpMediaDescription {
    public final RtpMap rtpMap;

    public SdpMediaDescription(RtpMap rtpMap) {
        this.rtpMap = rtpMap;
    }

    /** An "a=rtpmap" attribute: payload type, encoding name and clock rate. */
    public static final class RtpMap {
        public final int payloadType;
        public final String mediaEncoding;
        public final int clockRate;

        public RtpMap(int payloadType, String mediaEncoding, int clockRate) {
            this.payloadType = payloadType;
            this.mediaEncoding = mediaEncoding;
            this.clockRate = clockRate;
        }
    }
}
