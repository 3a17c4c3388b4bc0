package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state of media3's DefaultAudioSink that ActionHelper's event copies read: the listener of the
 * current track, the offload flags, the configuration, the track, the time of the last feed, the
 * renderer's sink listener and the count of tracks still being released.
 */
public final class AudioOutput {
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();
    public AudioTrackListener activeListener;
    public boolean offloadEnabled;
    public boolean offloadActive;
    public boolean offloadDisabled;
    public OutputConfig configuration;
    public AudioTrackHolder trackHolder;
    public long lastFeedElapsedRealtimeMs;
    public AudioSinkListener sinkListener;
    /** The device route of the sink (read by DispatchTask 9 when the routed device changes). */
    public AudioRoute route;
}
