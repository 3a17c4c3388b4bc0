package unnamed;

import com.tornerix.android.tv.ui.activity.AccountActivity;

/**
 * The outcome of a sign-in on the account screen (kind 0), on the main thread: run() for success
 * (the screen shows the account, and the first account sync starts, which registers the session),
 * onError for a failure message.
 */
public final class ErrorSink implements Runnable {
    public final AccountActivity activity;
    public final int kind;

    public ErrorSink(AccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaSecret.dismissProgress();
        activity.refreshState();
        BackgroundExecutor.execute(new RegisterTask(1));
    }

    public void onError(String message) {
        MediaSecret.dismissProgress();
        MediaSecret.showToast(activity.toErrorMessage(message));
    }
}
