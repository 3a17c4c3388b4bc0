package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.ContactAuthorActivity;

/**
 * Clicks of the contact screen: 0 goes back, 1 copies the QQ value and 2 the WeChat value to the
 * clipboard.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final ContactAuthorActivity activity;
    public final int code;

    public ContactClickListener(ContactAuthorActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            activity.finish();
            return;
        }
        TextView value = activity.findViewById(code == 1 ? R.id.qqValue : R.id.wechatValue);
        ClipboardHelper.copy(value.getText().toString());
        MediaSecret.showToast(R.string.screens_copied);
    }
}
