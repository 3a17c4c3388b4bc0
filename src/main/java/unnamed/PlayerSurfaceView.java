package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.common.Player;
import androidx.media3.common.util.Size;

/**
 * A TextureView the player draws into. TextureSizeListener records the texture's size in
 * surfaceSize and calls updateSurface, which hands the player a Surface of the texture at that size.
 */
public class PlayerSurfaceView extends TextureView {
    public Size surfaceSize = Size.UNKNOWN;
    public Player player;
    private SurfaceTexture texture;
    private Surface surface;

    public PlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new TextureSizeListener(this));
    }

    /** Sizes the current texture to surfaceSize and gives the player a Surface of it. */
    public void updateSurface() {
        SurfaceTexture current = getSurfaceTexture();
        if (current == null || player == null) return;
        current.setDefaultBufferSize(surfaceSize.getWidth(), surfaceSize.getHeight());
        if (current != texture) {
            if (surface != null) surface.release();
            texture = current;
            surface = new Surface(current);
        }
        player.setVideoSurface(surface);
    }
}
