/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

import java.util.Objects;

/**
 * A playable stream: its content (a URL when isUrl, else a manifest), format and delivery method
 * (a code: 1 progressive HTTP, 2 DASH, 3 HLS).
 */
public abstract class Stream {
    public final String content;
    public final boolean isUrl;
    public final MediaFormat format;
    public final int deliveryMethod;

    public Stream(String content, boolean isUrl, MediaFormat format, int deliveryMethod) {
        this.content = content;
        this.isUrl = isUrl;
        this.format = format;
        this.deliveryMethod = deliveryMethod;
    }

    /** Whether other has the same format and delivery method. */
    public boolean isSameFormat(Stream other) {
        return other != null && format == other.format && deliveryMethod == other.deliveryMethod;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Stream && isSameFormat((Stream) other)
                && isUrl == ((Stream) other).isUrl && Objects.equals(content, ((Stream) other).content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, isUrl, format, deliveryMethod);
    }
}
