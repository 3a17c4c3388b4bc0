package unnamed;

import android.net.Uri;

import java.util.function.BiConsumer;

/**
 * A cached artwork: the loader that fetches its picture (given the Uri and whether to bypass the
 * cache).
 */
public final class ArtworkEntry {
    public BiConsumer<Uri, Boolean> loader;

    /** Fetches the entry's picture again from the Uri (force skips any cached copy). */
    public static void reload(ArtworkEntry entry, Uri uri, boolean force) {
        if (entry.loader != null) entry.loader.accept(uri, force);
    }
}
