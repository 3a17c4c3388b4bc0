package unnamed;

/**
 * Provides per-item work for a list of items.
 */
public interface ItemProvider {
}
