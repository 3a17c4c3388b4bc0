package unnamed;

import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Tv;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Helpers for live sources: XMLTV programme times ("yyyyMMddHHmmss", optionally followed by a
 * "+hhmm" offset, else in the guide's zone) and EPG entries, and the check that a name is a live
 * source's own.
 */
public final class LiveValidator {
    private static final DateTimeFormatter WITH_OFFSET = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private LiveValidator() {
    }

    /** Epoch milliseconds of an XMLTV time; -1 when it cannot be read. */
    public static long parseTime(String time, ZoneId zone) {
        if (time == null) return -1L;
        String text = time.trim();
        try {
            if (text.length() > 14) return ZonedDateTime.parse(text, WITH_OFFSET).toInstant().toEpochMilli();
            return java.time.LocalDateTime.parse(text, LOCAL).atZone(zone).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return -1L;
        }
    }

    public static EpgData createData(long start, long stop, ZoneId zone, Tv.Programme programme) {
        return new EpgData(start, stop, programme.getTitle());
    }

    /** Throws unless name is the live source's name. */
    public static void validate(Live live, String name) {
        if (!live.getName().equals(name)) throw new IllegalArgumentException(name);
    }
}
