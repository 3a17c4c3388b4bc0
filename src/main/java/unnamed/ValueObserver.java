package unnamed;

/**
 * Marks a type that observes value changes.
 */
public interface ValueObserver {
}
