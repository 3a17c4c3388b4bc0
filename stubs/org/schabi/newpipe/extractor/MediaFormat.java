/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor;

/**
 * Container formats of the streams a service offers, each with its file suffix.
 */
public enum MediaFormat {
    MPEG_4("mp4"),
    WEBM("webm"),
    M4A("m4a"),
    MP3("mp3"),
    OPUS("opus");

    public final String suffix;

    MediaFormat(String suffix) {
        this.suffix = suffix;
    }

    /** The format whose suffix is name, ignoring case; null when there is none. */
    public static MediaFormat fromName(String name) {
        for (MediaFormat format : values()) {
            if (format.suffix.equalsIgnoreCase(name)) {
                return format;
            }
        }
        return null;
    }
}
