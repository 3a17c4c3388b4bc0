package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

/**
 * The account screen's result from the register screen (a new account's username fills the
 * sign-in form), and, as kind 25, the result of a source check shown on the source manager.
 */
public final class ListenerEvent implements ActivityResultCallback<ActivityResult>, Runnable {
    public final int kind;
    public final Object target;
    public final Object result;

    public ListenerEvent(AccountActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
        this.result = null;
    }

    public ListenerEvent(int kind, Object target, Object config, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (activityResult.getResultCode() != Activity.RESULT_OK || data == null) return;
        String username = data.getStringExtra("username");
        if (username != null) ((AccountActivity) target).binding.username.setText(username);
    }

    @Override
    public void run() {
        SourceManageActivity activity = (SourceManageActivity) target;
        CheckResult check = (CheckResult) result;
        activity.binding.currentStatus.setText(check.available ? R.string.source_status_available : R.string.source_status_error);
        if (!check.available) MediaSecret.showToast(check.message);
    }
}
