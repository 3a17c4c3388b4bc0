package unnamed;

import org.schabi.newpipe.extractor.services.youtube.ItagItem;

/**
 * A stream of a video page, as a playable source is built from it: its content (an address or
 * a manifest), whether the content is an address, and its itag details (metadata).
 */
public final class StreamInfo {
    public final ItagItem metadata;
    public final String content;
    public final boolean isUrl;

    public StreamInfo(ItagItem metadata, String content, boolean isUrl) {
        this.metadata = metadata;
        this.content = content;
        this.isUrl = isUrl;
    }
}
