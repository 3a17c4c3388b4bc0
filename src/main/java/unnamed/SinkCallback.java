package unnamed;

/** A callback registered with an audio sink: the sink it belongs to. */
public final class SinkCallback {
    public AudioOutput sink;
}
