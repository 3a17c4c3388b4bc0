/*
 * Stand-in for DanmakuFlameMaster's DanmakusRetainer.Verifier (not served).
 */
package unnamed;

/** Decides whether a comment is left out of the layout: given the lanes above it and whether it would overlap. */
public interface EntryVerifier {
    boolean shouldSkip(CacheEntry entry, int lines, boolean willOverlap);
}
