package unnamed;

/** The parameters an audio track was created with: its buffer size in bytes. */
public final class TrackParams {
    public int bufferSize;
}
