package unnamed;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;

/**
 * Reports a cast control that could not run: code 0 the device is gone (no transport service),
 * any other code the device refused the action.
 */
public final class ControlFailureTask implements Runnable {
    public final PlayerHelper helper;
    public final CastControl listener;
    public final int code;

    public ControlFailureTask(PlayerHelper helper, CastControl listener, int code) {
        this.helper = helper;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onError(App.instance.getString(code == 0 ? R.string.device_offline : R.string.player_cast_control_unsupported));
    }
}
