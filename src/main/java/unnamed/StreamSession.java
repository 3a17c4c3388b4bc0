package unnamed;

import android.media.AudioTrack;

import androidx.media3.exoplayer.audio.AudioSink;

/**
 * An audio output playing offloaded (compressed) audio through one AudioTrack (stream); its
 * listener hears when the track has room for more data.
 */
public final class StreamSession {
    public final AudioTrack stream;
    public final AudioSink.Listener listener;

    public StreamSession(AudioTrack stream, AudioSink.Listener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    // The shared release executor of all audio tracks being released (ActionTask 2): its lock,
    // how many releases are still running, and the executor (shut down after the last one).
    public static final Object lock = new Object();
    public static int activeCount;
    public static java.util.concurrent.ExecutorService releaseExecutor;
}
