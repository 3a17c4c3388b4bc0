package unnamed;

/**
 * Gives the media that is playing now (null when there is none).
 */
public interface SourceListener {
    MediaSecret get();
}
