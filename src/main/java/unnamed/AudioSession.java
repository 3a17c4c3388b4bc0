package unnamed;

/**
 * An audio track's routing listener (media3 DefaultAudioSink's, API 24+): present while the track
 * reports its routed device.
 */
public final class AudioSession {
}
