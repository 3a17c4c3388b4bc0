/*
 * Supplies a PlayerHolder on demand.
 */
package unnamed;

public interface PlayerProvider {
    PlayerHolder get();
}
