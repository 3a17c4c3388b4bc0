package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Assertions;

import java.util.ArrayList;
import java.util.List;

/**
 * A media controller as the session copies reach it (media3 MediaController): its connection
 * state (impl), its application thread's handler, and the requests queued for it.
 */
public final class SessionMediaController {
    public ControllerImpl impl;
    public Handler handler;
    public final List<PendingRequest> queue = new ArrayList<>();

    /** Fails unless called on the controller's application thread. */
    public void verifyThread() {
        Assertions.checkState(handler == null || Looper.myLooper() == handler.getLooper());
    }

    public void enqueue(PendingRequest request) {
        queue.add(request);
    }

    /** Tells the controller's listener its buttons are to be shown again. */
    public void updateControls() {
        if (impl != null && impl.controller != null) impl.controller.callback.onListChanged();
    }
}
