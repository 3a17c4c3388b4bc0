/*
 * Stand-in for androidx.media3.exoplayer.rtsp.RtpDataChannel (the media3 RTSP module is not served).
 */
package androidx.media3.exoplayer.rtsp;

import androidx.media3.datasource.DataSource;

/** A data source that carries the RTP packets of one RTSP track. */
public interface RtpDataChannel extends DataSource {

    /** The RTSP Transport header value that describes this channel. */
    String getTransport();

    /** The local port the channel receives on, or -1 when it has no socket. */
    int getLocalPort();

    /** Whether the channel reads from its own network socket. */
    boolean isNetwork();
}
