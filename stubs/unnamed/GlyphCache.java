/*
 * Stand-in for DanmakuFlameMaster's text-size caches of AndroidDisplayer (not served).
 */
package unnamed;

import java.util.HashMap;

/** Measured text heights by text size, shared by all displayers; cleared when the scale changes. */
public final class GlyphCache {
    public static final HashMap<Float, Float> entries = new HashMap<>();
}
