/*
 * Copies the username that the register screen returns into the account screen's sign-in form, but
 * only when the result is OK and carries data.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tornerix.android.tv.ui.activity.AccountActivity;

/**
 * The account screen's result from the register screen: a new account's username fills the
 * sign-in form.
 */
public final class ListenerEvent implements ActivityResultCallback<ActivityResult> {
    public final AccountActivity activity;
    public final int kind;

    public ListenerEvent(AccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled result, or one without an Intent, leaves the form untouched.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
        String username = data.getStringExtra("username");
        // When the username extra is absent, getStringExtra gives null and the field keeps its
        // text.
        if (username != null) activity.binding.username.setText(username);
    }
}
