package unnamed;

/**
 * Equality contract for list diffing: identity first, then content.
 */
public interface DiffItem<T> {

    /** Returns {@code true} if both items represent the same entity. */
    boolean isSameItem(T other);

    /** Returns {@code true} if both items have the same visual content. */
    boolean isSameContent(T other);
}
