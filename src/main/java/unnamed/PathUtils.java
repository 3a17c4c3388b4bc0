package unnamed;

/** Path helpers: fileName is the part after the last '/'. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String fileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
