/*
 * Per-key record for an LRU disk cache: it precomputes a clean file and a dirty file for each of
 * the cache's value slots under the cache directory, and keeps each slot's length plus the error
 * flag and current editor.
 */
package unnamed;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;

public final class DiskCacheEntry {

  public final String key;
  public final long[] lengths;
  public final File[] cleanFiles;
  public final File[] dirtyFiles;
  public boolean hasErrors;
  public DiskLruCache.Editor editor;
  public final LruDiskCache cache;

  public DiskCacheEntry(LruDiskCache cache, String key) {
    this.cache = cache;
    this.key = key;
    int valueCount = cache.valueCount;
    File directory = cache.directory;
    lengths = new long[valueCount];
    cleanFiles = new File[valueCount];
    dirtyFiles = new File[valueCount];
    // Names are key, dot, slot index, with .tmp added for the dirty copy: for key "abc" and two
    // values, abc.0, abc.0.tmp, abc.1 and abc.1.tmp; setLength trims back to "abc." each pass.
    StringBuilder fileBuilder = new StringBuilder(key).append('.');
    int truncateTo = fileBuilder.length();
    for (int i = 0; i < valueCount; i++) {
      fileBuilder.append(i);
      cleanFiles[i] = new File(directory, fileBuilder.toString());
      fileBuilder.append(".tmp");
      dirtyFiles[i] = new File(directory, fileBuilder.toString());
      fileBuilder.setLength(truncateTo);
    }
  }

  /**
   * Each length gets a leading space, e.g. lengths 12 and 34 give " 12 34", and an empty array
   * gives "".
   */
  public final String lengthsToString() {
    StringBuilder result = new StringBuilder();
    for (long length : lengths) {
      result.append(' ').append(length);
    }
    return result.toString();
  }
}
