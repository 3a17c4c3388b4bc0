/*
 * Four content kinds: audio, video, live and comments.
 */
package unnamed;

public enum ContentType {
    AUDIO,
    VIDEO,
    LIVE,
    COMMENTS
}
