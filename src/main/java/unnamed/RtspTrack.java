package unnamed;

import android.net.Uri;

/** A playable RTSP track: the session headers, its SDP media description and the stream URI. */
public final class RtspTrack {
    public final RtspHeaders headers;
    public final SdpMediaDescription description;
    public final Uri uri;

    public RtspTrack(RtspHeaders headers, SdpMediaDescription description, Uri uri) {
        this.headers = headers;
        this.description = description;
        this.uri = uri;
    }
}
