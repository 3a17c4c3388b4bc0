package unnamed;

import com.tornerix.android.tv.App;

/** Resource strings of the app. */
public final class ResUtil {
    private ResUtil() {
    }

    public static String getString(int resId) {
        return App.instance.getString(resId);
    }
}
