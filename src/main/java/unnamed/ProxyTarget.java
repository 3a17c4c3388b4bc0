package unnamed;

/**
 * The object a ProxyHolder delegates to.
 */
public interface ProxyTarget {
}
