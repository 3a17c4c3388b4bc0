/*
 * Declares a single operation that connects an implementation to another Linkable.
 */
package unnamed;

public interface Linkable {
    void link(Linkable linkable);
}
