package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Display;

import com.tornerix.android.tv.App;

/** Resource and screen helpers of the screens: dp to pixels, texts and arrays, screen shape. */
public final class StringUtil {

    /** dp in pixels at the screen density, rounded to nearest. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The display the context shows on (API 30+). */
    public static Display getDisplay(Context context) {
        return context.getDisplay();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(int resId) {
        return App.instance.getString(resId);
    }

    public static String[] getArray(int resId) {
        return App.instance.getResources().getStringArray(resId);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A large or extra-large screen (tablet or TV) of the running app. */
    public static boolean isTablet() {
        return (App.instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
