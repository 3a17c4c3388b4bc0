package unnamed;

/**
 * An element stored in a GrowableArray slot.
 */
public class Entry {
}
