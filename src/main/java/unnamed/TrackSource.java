/*
 * Supplies RTP data channels by index and can point to a parent source; by default there is none.
 */
package unnamed;

import androidx.media3.exoplayer.rtsp.RtpDataChannel;

import java.io.IOException;

public interface TrackSource {
    default TrackSource getParent() {
        return null;
    }

    RtpDataChannel getTrack(int index) throws IOException;
}
