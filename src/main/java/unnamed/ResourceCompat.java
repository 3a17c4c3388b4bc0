package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Turns a source address into what ContentLoader reads: "file:/path" and "file://path" become a
 * file path (taken from the storage root when it is not found as given); other addresses stay.
 */
public final class ResourceCompat {

    public static String convert(String url) {
        String text = url.trim();
        if (!text.regionMatches(true, 0, "file:", 0, 5)) return text;
        String path = text.substring(5).replaceFirst("^/+", "");
        File file = new File("/" + path);
        return file.exists() ? file.getAbsolutePath() : new File(Environment.getExternalStorageDirectory(), path).getAbsolutePath();
    }
}
