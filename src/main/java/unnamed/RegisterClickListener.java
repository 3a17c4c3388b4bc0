/*
 * Routes the registration screen's clicks by mode. Any mode other than 0 or 1 registers.
 * Registering checks the form on the main thread first, and only a valid form reaches the
 * background executor.
 */
package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.RegisterActivity;

/**
 * Clicks of the registration screen: 0 back, 1 loads a new captcha, 2 registers with the form.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int mode;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Checks the form (every field filled, both passwords equal) and sends the registration in the
     * background behind a progress dialog.
     */
    public static void register(RegisterActivity activity) {
        RegisterBinding binding = activity.binding;
        String username = RegisterActivity.trimmedText(binding.username);
        // The password and its confirmation are not trimmed, unlike the username and captcha, so
        // spaces count; null text becomes "".
        String password = binding.password.getText() == null ? "" : binding.password.getText().toString();
        String confirm = binding.passwordConfirm.getText() == null ? "" : binding.passwordConfirm.getText().toString();
        String captcha = RegisterActivity.trimmedText(binding.captcha);
        // The checks run in order, and the first failure shows only its own toast. For example, an
        // empty username with mismatched passwords shows only the input-required toast.
        if (username.isEmpty() || password.isEmpty()) {
            MediaSecret.showToast(R.string.screens_account_input_required);
        } else if (!password.equals(confirm)) {
            MediaSecret.showToast(R.string.screens_password_mismatch);
        } else if (captcha.isEmpty()) {
            MediaSecret.showToast(R.string.account_captcha_required);
        } else {
            // The keyboard is hidden before the progress dialog opens; the request itself runs off
            // the main thread.
            ClipboardHelper.hideKeyboard(binding.captcha);
            MediaSecret.showProgress(activity);
            BackgroundExecutor.execute(new DispatchTask2(activity, username, password, captcha, 17));
        }
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                BackgroundExecutor.execute(new TaskRunnable(activity, 24));
                return;
            default:
                register(activity);
        }
    }
}
