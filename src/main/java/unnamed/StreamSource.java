package unnamed;

/**
 * The stream a StreamHolder refers to.
 */
public class StreamSource {
}
