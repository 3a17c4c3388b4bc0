package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * Measures a folder for the settings page: read() adds up the sizes of every file under it, and
 * asString() turns a byte count into the label shown on the cache row (e.g. "1.5 MB").
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    /** Total bytes of the file, or of all files under the folder; 0 when it is missing. */
    public static long read(File file) {
        if (file == null || !file.exists()) return 0L;
        if (file.isFile()) return file.length();
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += read(child);
        }
        return total;
    }

    /** Bytes as B, KB, MB or GB with one decimal above bytes, e.g. 1536 gives "1.5 KB". */
    public static String asString(long bytes) {
        if (bytes < 1024L) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
