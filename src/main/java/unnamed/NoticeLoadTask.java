package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;

import org.json.JSONObject;

/**
 * Loads the notices of the notice screen (kind 11) in the background: the "announcement" object
 * of the server's /config, handed to DispatchTask3 9 on the main thread; a failed fetch shows the
 * empty list.
 */
public final class NoticeLoadTask implements Runnable {
    public final UpdateNoticeActivity activity;
    public final int kind;

    public NoticeLoadTask(UpdateNoticeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        JSONObject notice;
        try {
            notice = new JSONObject(ExceptionLinker.sendToAnyServer("/config")).optJSONObject("announcement");
        } catch (Exception e) {
            notice = null;
        }
        App.postOnMain(new DispatchTask3(activity, notice, 9));
    }
}
