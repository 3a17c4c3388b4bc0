package unnamed;

import android.net.Uri;

import java.util.function.Consumer;

/**
 * A load that runs one Uri at a time: busy while a load is going; load() hands the Uri to the
 * loader.
 */
public final class DownloadTask {
    public boolean busy;
    public Consumer<Uri> loader;

    public void load(Uri uri) {
        busy = true;
        if (loader != null) loader.accept(uri);
    }
}
