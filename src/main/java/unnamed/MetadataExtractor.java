package unnamed;

/** An {@link Extractor} of metadata samples. */
public interface MetadataExtractor extends Extractor {
}
