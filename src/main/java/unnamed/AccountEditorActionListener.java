package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.AccountActivity;

/** The keyboard action of the account screen's password field: logs in as the button does. */
public final class AccountEditorActionListener implements TextView.OnEditorActionListener {
    public final AccountActivity activity;
    public final int code;

    public AccountEditorActionListener(AccountActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        AccountClickListener.login(activity);
        return true;
    }
}
