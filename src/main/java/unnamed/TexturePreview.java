package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A texture view's video output: the current texture and the surface made from it, and the
 * players' listeners (PlayerEventListener) whose players draw into it.
 */
public final class TexturePreview {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
}
