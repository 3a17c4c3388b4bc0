package unnamed;

/**
 * An audio sink's output configuration: the PCM frame size (-1 when not PCM), the encoding and the
 * track parameters (a TrackParams).
 */
public final class OutputConfig {
    public int frameSize = -1;
    public int encoding;
    public Object trackParams;
}
