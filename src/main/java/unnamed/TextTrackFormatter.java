package unnamed;

import java.util.ArrayList;

public final class TextTrackFormatter {
    public static final int[] SUPPORTED_TYPES = {8, 13, 11, 2, 0, 1, 7};
    public boolean enabled;
    public BackupTaskBase converter;
    public int flags;

    public static void addSupportedType(int type, ArrayList list) {
        // Only the seven listed types are added, and each at most once.
        if (CloseHelper.indexOf(SUPPORTED_TYPES, type, 0, 7) != -1 && !list.contains(type)) {
            list.add(type);
        }
    }

    public TrackFormat formatForCues(TrackFormat format) {
        // Supported formats are rewritten as Media3 cues, and the original MIME type is kept in
        // codecs. For example, "application/x-subrip" with codecs "x" gives codecs
        // "application/x-subrip x", and with null codecs gives "application/x-subrip".
        if (this.enabled && this.converter.supportsFormat(format)) {
            FormatBuilder builder = format.buildUpon();
            String codecs = format.codecs;
            builder.sampleMimeType = MimeTypes.normalizeMimeType("application/x-media3-cues");
            builder.cueReplacementBehavior = this.converter.getCueReplacementBehavior(format);
            builder.codecs = format.sampleMimeType + (codecs != null ? " ".concat(codecs) : "");
            // Long.MAX_VALUE is Media3's marker for offsets relative to each sample.
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            return new TrackFormat(builder);
        }
        return format;
    }
}
