package unnamed;

import android.os.IInterface;

/**
 * A connected media controller's callback binder (media3's MediaSession.ControllerCb).
 */
public final class ControllerLink {
    public IInterface callback;
}
