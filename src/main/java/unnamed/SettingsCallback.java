package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The Mine page's callbacks: its root keeps clear of the status bar, and a screen started for a
 * result brings the settings rows up to date when it returns.
 */
public final class SettingsCallback implements OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    public final SettingsFragment owner;

    public SettingsCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        owner.updateMineSummary();
        owner.refreshSettings();
    }
}
