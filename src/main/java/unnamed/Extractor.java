package unnamed;

/** A source of samples of one track type that a {@link MultiQueue} gives an output to. */
public interface Extractor {
}
