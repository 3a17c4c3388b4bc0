package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Network changes seen by a screen (kind 0): each gain or loss of a network re-checks the state on
 * the main thread shortly after, which shows the online/offline banner when it changed.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkAwareActivity activity;
    public final int kind;

    public NetworkStateCallback(NetworkAwareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        recheck();
    }

    @Override
    public void onLost(Network network) {
        recheck();
    }

    private void recheck() {
        activity.mainHandler.removeCallbacks(activity.networkRetryTask);
        activity.mainHandler.postDelayed(activity.networkRetryTask, 500L);
    }
}
