package unnamed;

/** Names of a cloud file's type: 1 VIDEO, 2 FOLDER, 3 SUBTITLE, 4 FILE. */
public final class FileTypes {
    private static final String[] NAMES = {"VIDEO", "FOLDER", "SUBTITLE", "FILE"};

    private FileTypes() {
    }

    public static String nameOf(int type) {
        return type >= 1 && type <= NAMES.length ? NAMES[type - 1] : "FILE";
    }
}
