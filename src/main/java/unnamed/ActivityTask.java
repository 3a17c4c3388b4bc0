package unnamed;

import android.view.View;

/**
 * Runnable posted by NetworkAwareActivity: code 0 checks the network state again, code 1 hides
 * the network banner (fades it out upwards over 200 ms, then takes it out of the layout).
 */
public final class ActivityTask implements Runnable {
    public final NetworkAwareActivity activity;
    public final int code;

    public ActivityTask(NetworkAwareActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                activity.checkNetworkState();
                return;
            default:
                View banner = activity.networkBanner;
                if (banner == null) return;
                banner.animate()
                        .alpha(0f)
                        .translationY(-StringUtil.dpToPx(16))
                        .setDuration(200)
                        .withEndAction(() -> banner.setVisibility(View.GONE))
                        .start();
        }
    }
}
