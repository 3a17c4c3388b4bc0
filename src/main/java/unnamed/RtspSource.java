package unnamed;

/** An RTSP media source's timeline facts: duration, seekable, live, placeholder. */
public abstract class RtspSource {
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean live;
    public boolean placeholder = true;

    /** Publishes a timeline built from the facts above. */
    public abstract void refreshSourceInfo();
}
