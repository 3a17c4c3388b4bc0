package unnamed;

import android.content.res.AssetManager;

/** A loader factory for asset URIs: mode 1 streams, 0 file descriptors. */
public final class AssetLoader {
    public final AssetManager assets;
    public final int mode;

    public AssetLoader(AssetManager assets, int mode) {
        this.assets = assets;
        this.mode = mode;
    }
}
