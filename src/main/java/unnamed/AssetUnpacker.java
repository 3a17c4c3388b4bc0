package unnamed;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/**
 * Keeps a directory of unpacked asset files in step with their manifest (a JSON object whose keys
 * are the paths "dir/name" that belong there): files the manifest does not list are deleted.
 */
public final class AssetUnpacker {
    public final File root;

    public AssetUnpacker(File root) {
        this.root = root;
    }

    /**
     * Walks the directory prefix under the root; sub-directories are walked with their own
     * prefix.
     */
    public void cleanExtractedDir(String prefix, JSONObject payload) {
        File[] files = new File(root, prefix).listFiles();
        if (files != null) Arrays.stream(files).forEach(new LambdaConsumer(0, this, prefix, payload));
    }
}
