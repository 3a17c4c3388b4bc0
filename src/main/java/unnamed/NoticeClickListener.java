/*
 * Opens a notice's detail screen when its list row is tapped, passing the notice's fields as
 * intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tornerix.android.tv.ui.activity.NoticeDetailActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;

/** A row of the notice list (kind 22): opens the notice's detail screen. */
public final class NoticeClickListener implements View.OnClickListener {
    public final UpdateNoticeActivity activity;
    public final NoticeItem item;
    public final int kind;

    public NoticeClickListener(UpdateNoticeActivity activity, NoticeItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Title and full text go as stored, the date is shortened by
        // UpdateNoticeActivity.shortDate, and the status label comes from the activity, so the
        // detail screen needs no formatting of its own. kind is not consulted here.
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("content", item.text);
        intent.putExtra("date", UpdateNoticeActivity.shortDate(item.date));
        intent.putExtra("status", activity.getStatusText(item));
        activity.startActivity(intent);
    }
}
