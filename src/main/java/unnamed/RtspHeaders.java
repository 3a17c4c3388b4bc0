package unnamed;

import java.util.Map;

/** The headers of an RTSP response. */
public final class RtspHeaders {
    public final Map<String, String> values;

    public RtspHeaders(Map<String, String> values) {
        this.values = values;
    }
}
