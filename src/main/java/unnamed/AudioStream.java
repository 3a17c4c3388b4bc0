/*
 * Turns the source described by a SourceBuilder into an audio stream. It keeps the role flags,
 * label, locale and selection flags, and copies per-stream details from an optional ItagItem
 * metadata object. isSameFormat adds these audio fields to the base format check, so two streams
 * match only when their track identity matches too.
 */
package unnamed;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;
import org.schabi.newpipe.extractor.stream.Stream;

import java.util.Locale;
import java.util.Objects;

public final class AudioStream extends Stream {
    public final int roleFlags;
    public final String label;
    public final Locale locale;
    public final int selectionFlags;
    public ItagItem colorInfo;
    public int profile;
    public int level;
    public int bitDepth;
    public int chromaType;
    public int maxLuma;
    public int minLuma;
    public String mimeType;

    public AudioStream(SourceBuilder sourceBuilder) {
        super((String) sourceBuilder.content, sourceBuilder.contentIsUrl, (MediaFormat) sourceBuilder.format, sourceBuilder.deliveryType);
        // Stays -1 when the builder has no metadata, so -1 means no profile is known; level and
        // the other int fields stay 0.
        this.profile = -1;
        ItagItem streamMetadata = (ItagItem) sourceBuilder.metadata;
        if (streamMetadata != null) {
            this.colorInfo = streamMetadata;
            this.profile = this.colorInfo.profile;
            this.level = this.colorInfo.level;
            this.bitDepth = this.colorInfo.bitDepth;
            this.chromaType = this.colorInfo.chromaType;
            this.maxLuma = this.colorInfo.maxLuma;
            this.minLuma = this.colorInfo.minLuma;
            this.mimeType = this.colorInfo.mimeType;
        }
        this.roleFlags = sourceBuilder.roleFlags;
        this.label = (String) sourceBuilder.label;
        this.locale = (Locale) sourceBuilder.locale;
        this.selectionFlags = sourceBuilder.selectionFlags;
    }

    @Override
    public final boolean isSameFormat(Stream other) {
        // The instanceof check runs before the casts, so a non-audio Stream returns false without
        // a ClassCastException. Label and locale go through Objects.equals, so two nulls count as
        // equal. The fields copied from the ItagItem take no part in the comparison.
        return super.isSameFormat(other) && (other instanceof AudioStream) && ((AudioStream) other).roleFlags == this.roleFlags && Objects.equals(this.label, ((AudioStream) other).label) && ((AudioStream) other).selectionFlags == this.selectionFlags && Objects.equals(this.locale, ((AudioStream) other).locale);
    }
}
