package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A menu shown as a cascade of popups: menuInfos holds one PopupMenuInfo per open level, handler
 * runs the delayed hover actions, and shouldCloseImmediately skips the close animation.
 */
public final class CascadingPopup {
    public final Handler handler;
    public final ArrayList menuInfos = new ArrayList();
    public boolean shouldCloseImmediately;

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
