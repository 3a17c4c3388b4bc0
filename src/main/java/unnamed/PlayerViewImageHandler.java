package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler that reacts only to onImageAvailable. Every other method returns null, so only
 * void methods can be routed here.
 */
public final class PlayerViewImageHandler implements InvocationHandler {

    public PlayerViewImageHandler(PlayerView player) {
        this.playerView = player;
    }

    public final PlayerView playerView;

    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onImageAvailable")) {
            // The bitmap is the second argument. The parse job is posted through the player view
            // instead of running in the caller.
            final Bitmap bitmap = (Bitmap)args[1];
            this.playerView.post(new ParseJob(this.playerView,bitmap, 27));
        }
        return null;
    }
}
