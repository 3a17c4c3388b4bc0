package unnamed;

import android.content.res.Resources;

/** A loader factory for resource ids: mode 0 file descriptors, 1 streams, 2 URIs. */
public final class ResourceIdLoader {
    public final Resources resources;
    public final int mode;

    public ResourceIdLoader(Resources resources, int mode) {
        this.resources = resources;
        this.mode = mode;
    }
}
