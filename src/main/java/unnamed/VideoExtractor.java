package unnamed;

/** An {@link Extractor} of video samples. */
public interface VideoExtractor extends Extractor {
}
