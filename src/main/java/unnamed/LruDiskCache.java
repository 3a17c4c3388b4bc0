package unnamed;

import java.io.File;

/** Layout of the journaled disk cache its DiskCacheEntry files follow: the directory, and how many files each key keeps. */
public final class LruDiskCache {
    public final File directory;
    public final int valueCount;

    public LruDiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }
}
