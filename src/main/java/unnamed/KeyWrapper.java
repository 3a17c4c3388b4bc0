package unnamed;

/**
 * Wraps a {@link LookupKey}; equality follows the key, the hash code follows its {@code value}.
 */
public final class KeyWrapper {

    public final LookupKey key;

    public KeyWrapper(LookupKey key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyWrapper)) {
            return false;
        }
        return this.key.equals(((KeyWrapper) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.value.hashCode();
    }
}
