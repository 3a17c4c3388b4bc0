package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the saved issue reports in the pending directory: regular files named *.json.
 */
public final class PendingFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".json");
    }
}
