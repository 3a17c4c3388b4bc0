package unnamed;

/**
 * The audio track callback of media3's DefaultAudioSink as ActionHelper's copy uses it: the sink it
 * reports to and the configuration of its track.
 */
public final class AudioTrackListener {
    public AudioOutput sink;
    public OutputConfig config;
}
