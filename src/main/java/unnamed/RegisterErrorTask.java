/*
 * Runnable that reports a registration error from `error` on RegisterActivity as a toast, using
 * the activity's message mapping. Kind 0 only shows the toast. Any other kind also dismisses the
 * progress indicator, clears the captcha field and runs a TaskRunnable of kind 24 on
 * BackgroundExecutor.
 */
package unnamed;

import android.widget.EditText;

import com.tornerix.android.tv.ui.activity.RegisterActivity;

public final class RegisterErrorTask implements Runnable {

    public final int kind;
    public final RegisterActivity activity;
    public final Throwable error;

    public RegisterErrorTask(RegisterActivity registerActivity, Throwable th, int i) {
        this.kind = i;
        this.activity = registerActivity;
        this.error = th;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Throwable th = this.error;
        RegisterActivity registerActivity = this.activity;
        switch (i) {
            case 0:
                MediaSecret.showToast(registerActivity.getErrorMessage(th.getMessage()));
                return;
            default:
                MediaSecret.dismissProgress();
                MediaSecret.showToast(registerActivity.getErrorMessage(th.getMessage()));
                ((EditText) registerActivity.binding.captcha).setText("");
                BackgroundExecutor.execute(new TaskRunnable(registerActivity, 24));
                return;
        }
    }
}
