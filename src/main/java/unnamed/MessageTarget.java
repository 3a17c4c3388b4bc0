package unnamed;

/**
 * What a StateHolder2 built with a Looper (kind 2) keeps as its target next to the Handler it
 * creates. Nothing in the app builds that holder, so no member is called on it.
 */
public interface MessageTarget {
}
