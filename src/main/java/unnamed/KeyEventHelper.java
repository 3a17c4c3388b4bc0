package unnamed;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Unhandled-key dispatch before the view hierarchy (API 27 and lower; the platform does it from
 * 28): viewMap holds the views that have unhandled-key listeners.
 */
public final class KeyEventHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private KeyEventHelper() {
    }

    public static boolean dispatchBeforeHierarchy(View root, KeyEvent event) {
        return Build.VERSION.SDK_INT < 28 && AppUtils.dispatchUnhandledKeyEvent(root, event);
    }
}
