package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Back dispatch of every screen: hands the back press to the activity's onBackPress(). */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final NetworkAwareActivity activity;

    public BackPressedCallback(NetworkAwareActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onBackPress();
    }
}
