package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One programme of a channel's guide: start and end (ms since the epoch) and its title.
 */
public final class EpgData {
    public final long start;
    public final long end;
    public final String title;

    public EpgData(long start, long end, String title) {
        this.start = start;
        this.end = end;
        this.title = title == null ? "" : title;
    }

    /** Whether it is on at time (ms). */
    public boolean isOn(long time) {
        return start <= time && time < end;
    }

    /** "20:00-21:00 Title" in the device's time zone. */
    @Override
    public String toString() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ROOT);
        return format.format(new Date(start)) + "-" + format.format(new Date(end)) + " " + title;
    }
}
