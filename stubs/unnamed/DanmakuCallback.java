/*
 * Stand-in for DanmakuFlameMaster's DrawHandler.Callback (not served).
 */
package unnamed;

/** Told by a DanmakuView when its comments are ready to draw. */
public interface DanmakuCallback {
    default void prepared() {
    }
}
