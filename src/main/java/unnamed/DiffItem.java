package unnamed;

/**
 * Equality contract for list diffing: identity first, then content.
 */
public interface DiffItem {

    /** Returns {@code true} if both items represent the same entity. */
    boolean isSameItem(Object other);

    /** Returns {@code true} if both items have the same visual content. */
    boolean isSameContent(Object other);
}
