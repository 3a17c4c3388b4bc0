package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Event asking the screens to lay themselves out again: the home page for type 1 (a rotation) and
 * 5 (the grid size setting changed), an open player for type 2 (a player setting changed).
 */
public final class ReloadController {
    public final int type;

    public ReloadController(int type) {
        this.type = type;
    }

    /** Posts a type 1 reload on the default bus. */
    public static void reload() {
        EventBus.getDefault().post(new ReloadController(1));
    }
}
