package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * Plays an address scanned in the player (a pushed link) as a title of its own.
 */
public final class AddressClient {
    public final VideoActivity activity;

    public AddressClient(VideoActivity activity) {
        this.activity = activity;
    }

    public void open(String address) {
        String url = address == null ? "" : address.trim();
        App.postOnMain(() -> {
            if (activity.isFinishing()) return;
            if (url.isEmpty()) {
                MediaSecret.showToast(com.fengshao.android.inbox.R.string.error_play_url);
                return;
            }
            VideoActivity.openUrl(activity, url);
        });
    }
}
