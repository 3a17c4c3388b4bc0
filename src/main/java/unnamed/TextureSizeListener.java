/*
 * Keeps PlayerSurfaceView's recorded surface size in step with its TextureView. A new texture is
 * handled like a size change: the size is stored and updateSurface is called.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class TextureSizeListener implements TextureView.SurfaceTextureListener {
    public final PlayerSurfaceView playerView;

    public TextureSizeListener(PlayerSurfaceView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        playerView.surfaceSize = new androidx.media3.common.util.Size(width, height);
        playerView.updateSurface();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving its
        // release to other code.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
