/*
 * Parses an RTSP Range value of the form npt=start-stop into millisecond bounds; a missing stop
 * stays C.TIME_UNSET, and malformed input becomes a ParserException.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/** The time range of an RTSP session ("npt=start-stop", seconds): startMs, stopMs (unset: live). */
public final class SessionTiming {
    public static final SessionTiming DEFAULT = new SessionTiming(0L, -9223372036854775807L);
    public final long startMs;
    public final long stopMs;

    public SessionTiming(long startMs, long stopMs) {
        this.startMs = startMs;
        this.stopMs = stopMs;
    }

    public static SessionTiming parse(String range) throws ParserException {
        String value = range.trim();
        if (!value.startsWith("npt=")) {
            throw ParserException.createForMalformedManifest("Invalid range: " + range, null);
        }
        // With limit -1, "npt=5-" splits into ["5", ""], and the empty stop part leaves stopMs
        // unset.
        String[] parts = value.substring(4).split("-", -1);
        try {
            // Seconds become milliseconds by truncation: "1.5" gives 1500. "now" maps to 0. An
            // empty start such as "npt=-5" fails parsing.
            long start = parts[0].trim().equals("now") ? 0L : (long) (Double.parseDouble(parts[0].trim()) * 1000);
            long stop = parts.length > 1 && !parts[1].trim().isEmpty()
                    ? (long) (Double.parseDouble(parts[1].trim()) * 1000) : C.TIME_UNSET;
            return new SessionTiming(start, stop);
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest("Invalid range: " + range, e);
        }
    }
}
