package unnamed;

/**
 * The playback range of an RTSP PLAY reply (Range: npt=start-end), start and end in milliseconds;
 * DEFAULT starts at 0 with no end (a live stream).
 */
public final class RangeInfo {
    public static final RangeInfo DEFAULT = new RangeInfo(0L, -9223372036854775807L);
    public final long startTimeMs;
    public final long stopTimeMs;

    public RangeInfo(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    /** Reads "npt=START-[END]" (seconds, or "now"). */
    public static RangeInfo parse(String text) throws XmpException {
        String value = text.trim();
        if (!value.startsWith("npt=")) throw XmpException.create("Invalid range: " + text, null);
        String[] parts = value.substring(4).split("-", -1);
        try {
            long start = parts[0].trim().equals("now") ? 0L : (long) (Double.parseDouble(parts[0].trim()) * 1000);
            long stop = parts.length > 1 && !parts[1].trim().isEmpty() ? (long) (Double.parseDouble(parts[1].trim()) * 1000) : -9223372036854775807L;
            return new RangeInfo(start, stop);
        } catch (NumberFormatException e) {
            throw XmpException.create("Invalid range: " + text, e);
        }
    }
}
