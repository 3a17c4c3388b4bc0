package unnamed;

/**
 * An RTSP Session header: the session id and its timeout in milliseconds (60 s by default).
 */
public final class ProtocolInfo {
    public final Object sessionId;
    public final long timeoutMs;

    public ProtocolInfo(String sessionId, long timeoutMs) {
        this.sessionId = sessionId;
        this.timeoutMs = timeoutMs;
    }
}
