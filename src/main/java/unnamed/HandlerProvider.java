package unnamed;

/**
 * A handler whose every method has a default, so implementers override only what they need.
 */
public interface HandlerProvider {
}
