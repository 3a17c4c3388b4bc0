/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

/**
 * A video stream: a stream with a resolution ("1280x720"), whether it lacks audio, and the
 * service's format description when it has one.
 */
public final class VideoStream extends Stream {
    public final String resolution;
    public final boolean isVideoOnly;
    public final ItagItem itagItem;

    public VideoStream(String content, boolean isUrl, MediaFormat format, int deliveryMethod, String resolution,
                       boolean isVideoOnly, ItagItem itagItem) {
        super(content, isUrl, format, deliveryMethod);
        this.resolution = resolution;
        this.isVideoOnly = isVideoOnly;
        this.itagItem = itagItem;
    }

    /** Collects the fields of a VideoStream; delivery defaults to progressive HTTP (1). */
    public static final class Builder {
        public String content;
        public boolean contentIsUrl;
        public MediaFormat format;
        public int deliveryType = 1;
        public String resolution;
        public boolean videoOnly;
        public String tech;

        public VideoStream build() {
            if (content == null) {
                throw new IllegalStateException("The content of the video stream has not been set");
            }
            return new VideoStream(content, contentIsUrl, format, deliveryType, resolution, videoOnly, null);
        }
    }
}
