package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * Loads and parses what a URI points at (fetch), plus the loader's small hooks: isReady, onDone
 * when the load finished, and request to ask for more.
 */
public interface UriFetcher {
    Object fetch(Uri uri, FetchOptions input) throws IOException, ManifestException;

    boolean isReady();

    void onDone();

    void request();
}
