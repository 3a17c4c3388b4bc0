package unnamed;

import android.net.Uri;

/**
 * An RTSP session's client state: the stream URI, the listener of its media period, its state
 * (1 ready, 2 playing), a pending pause and seek, and whether the timeline was updated.
 */
public abstract class RtspClient {
    public PeriodCallback listener;
    public Uri uri;
    public int state;
    public boolean pendingPause;
    public long pendingSeekUs = -9223372036854775807L;
    public boolean hasUpdatedTimeline;

    /** Sends PLAY from the given position in milliseconds. */
    public abstract void startPlayback(long positionMs);
}
