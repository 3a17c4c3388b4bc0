package unnamed;

/**
 * A request still waiting for its answer: an RTSP request (its method code and headers), or a
 * queued session command (the target told first, and the value it is told).
 */
public final class PendingRequest {
    public int method;
    public Headers headers;
    public PendingRequest target;
    public Object payload;

    /** Takes the value (notify: whether the target's own listeners hear of it). */
    public void update(Object value, boolean notify) {
        payload = value;
    }
}
