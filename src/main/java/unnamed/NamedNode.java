package unnamed;

/**
 * The place a parse error is reported at, by the name (position) it gives.
 */
public interface NamedNode {
    String getName();
}
