/*
 * Dispatches the account screen's clicks by the code fixed at construction, so one class serves
 * several buttons. Login checks the form on the calling thread and hands the network request to
 * BackgroundExecutor. Logout clears the stored session and then redraws the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.RegisterActivity;

/**
 * Clicks of the account screen: 0 back, 1 log in with the form, 2 open registration, 3 log out.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final AccountActivity activity;
    public final int code;

    public AccountClickListener(AccountActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    /** Runs the login request in the background; empty fields only show a hint. */
    public static void login(AccountActivity activity) {
        String username = RegisterActivity.trimmedText(activity.binding.username);
        // A null Editable becomes the empty string, so the emptiness check below covers that case
        // too.
        String password = activity.binding.password.getText() == null ? "" : activity.binding.password.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            MediaSecret.showToast(R.string.screens_account_input_required);
            return;
        }
        // The keyboard is hidden only once both fields have passed the check.
        ClipboardHelper.hideKeyboard(activity.binding.password);
        // ActionTask kind 0 carries the username and password and runs the request off the calling
        // thread.
        BackgroundExecutor.execute(new ActionTask(0, activity, (Object) username, (Object) password));
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                activity.finish();
                return;
            case 1:
                login(activity);
                return;
            case 2:
                activity.loginLauncher.launch(new Intent(activity, RegisterActivity.class));
                return;
            // Any code other than 0 to 2 logs out. refreshState follows so the screen is redrawn
            // from the preferences that were just removed.
            default:
                AccountSession.logout();
                activity.refreshState();
        }
    }
}
