package unnamed;

import android.os.Handler;

/** Where a session's remote volume changes go: the player (target) and the handler of its thread. */
public final class VolumeController {
    public final Handler handler;
    public final VolumeTarget target;

    public VolumeController(Handler handler, VolumeTarget target) {
        this.handler = handler;
        this.target = target;
    }
}
