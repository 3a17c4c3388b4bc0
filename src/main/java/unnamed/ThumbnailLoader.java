package unnamed;

import android.content.ContentResolver;

/** A URI loader factory over a content resolver: mode 2 streams, 1 file descriptors, 0 asset ones. */
public final class ThumbnailLoader {
    public final ContentResolver resolver;
    public final boolean useMediaStore;
    public final int mode;

    public ThumbnailLoader(ContentResolver resolver, boolean useMediaStore, int mode) {
        this.resolver = resolver;
        this.useMediaStore = useMediaStore;
        this.mode = mode;
    }
}
