package unnamed;

/**
 * An item sorted by its key.
 */
public class KeyedItem {
    public String key;
}
