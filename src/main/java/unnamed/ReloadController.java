package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Event telling the home page to lay out its pages again: type 1 after a rotation, type 5 after
 * the grid size setting changed.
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
