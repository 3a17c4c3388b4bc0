/*
 * Converts subtitle formats to media3's cue format when the feature is enabled, and collects the
 * supported track types into a list without repeats.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;

public final class TextTrackFormatter {
    public static final int[] SUPPORTED_TYPES = {8, 13, 11, 2, 0, 1, 7};
    public boolean enabled;
    public SubtitleParser.Factory converter;
    public int flags;

    public static void addSupportedType(int type, ArrayList list) {
        // Adds the type only when CloseHelper.indexOf finds it among the seven SUPPORTED_TYPES and
        // the list does not already hold it.
        if (CloseHelper.indexOf(SUPPORTED_TYPES, type, 0, 7) != -1 && !list.contains(type)) {
            list.add(type);
        }
    }

    public Format formatForCues(Format format) {
        // Requires a non-null converter whenever enabled is true. The rewritten format keeps the
        // original MIME type at the front of codecs. Example: "text/vtt" with codecs null becomes
        // "text/vtt", and with codecs "x" it becomes "text/vtt x". Unsupported formats are
        // returned unchanged.
        if (this.enabled && this.converter.supportsFormat(format)) {
            Format.Builder builder = format.buildUpon();
            String codecs = format.codecs;
            builder.setSampleMimeType(MimeTypes.normalizeMimeType("application/x-media3-cues"));
            builder.setCueReplacementBehavior(this.converter.getCueReplacementBehavior(format));
            builder.setCodecs(format.sampleMimeType + (codecs != null ? " ".concat(codecs) : ""));
            builder.setSubsampleOffsetUs(Long.MAX_VALUE);
            return builder.build();
        }
        return format;
    }
}
