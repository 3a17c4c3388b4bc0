package unnamed;

import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * Shows an error on the main thread. Kind 1: danmaku matching failed for a player request, shown
 * only if that request is still the player's current one. Kind 3: a manual update check failed.
 */
public final class ErrorTask implements Runnable {
    public final Object target;
    public final int generation;
    public final Throwable error;
    public final int kind;

    public ErrorTask(Object target, int generation, Throwable error, int kind) {
        this.target = target;
        this.generation = generation;
        this.error = error;
        this.kind = kind;
    }

    public ErrorTask(Throwable error, int kind) {
        this(null, 0, error, kind);
    }

    @Override
    public void run() {
        if (kind == 1 && ((VideoActivity) target).isStaleRequest(generation)) return;
        String message = error.getMessage();
        MediaSecret.showToast(message == null ? error.getClass().getSimpleName() : message);
    }
}
