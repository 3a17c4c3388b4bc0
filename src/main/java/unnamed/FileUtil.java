package unnamed;

import android.net.Uri;
import android.os.Environment;

/**
 * File helpers of the document pickers (subtitle file, source file).
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** The local path of a picked file or content Uri (copied locally when it has none). */
    public static String getPath(Uri uri) {
        return PlayerHelper.resolveFilePath(uri);
    }

    /** The storage root, which the source list stores file paths relative to. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
