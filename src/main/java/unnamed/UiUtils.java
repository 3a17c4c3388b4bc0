package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.function.Consumer;

/** Theme mode and storage-permission helpers of the screens. */
public final class UiUtils {

    /** Whether context shows the night (dark) theme. */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Applies the theme_mode preference: 0 follows the system, 2 is dark, anything else light. */
    public static void applyThemeMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode == 0 ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : mode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Asks for storage access for a fragment's screen and runs task once it is granted. */
    public static void requestAndRun(Fragment fragment, Runnable task) {
        requestAndRun(fragment.requireActivity(), granted -> {
            if (granted) task.run();
        });
    }

    /**
     * Asks for storage access (all-files access on API 30+, read and write below) and hands the
     * outcome to callback.
     */
    public static void requestAndRun(FragmentActivity activity, Consumer<Boolean> callback) {
        String[] permissions = Build.VERSION.SDK_INT >= 30
                ? new String[] {Manifest.permission.MANAGE_EXTERNAL_STORAGE}
                : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionX.init(activity).permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> callback.accept(allGranted));
    }
}
