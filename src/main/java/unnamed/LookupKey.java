package unnamed;

/**
 * A lookup key; KeyWrapper hashes it by its value.
 */
public class LookupKey {
    public Object value;
}
