package unnamed;

import android.widget.Toast;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.DanmakuCache;
import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;
import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * Hears that a danmaku the video screen asked for is on screen (DispatchRunnable kind 0): the
 * screen stops showing it as loading, and a danmaku found by a search is remembered for the
 * episode (DanmakuCache) so it loads from there next time.
 */
public final class DanmakuLoadCallback {
    public final VideoActivity activity;
    public final DanmakuMatchContext context;
    public final DanmakuSearchItem item;
    public final PlayerHolder controller;

    public DanmakuLoadCallback(VideoActivity activity, DanmakuMatchContext context, DanmakuSearchItem item, PlayerHolder controller) {
        this.activity = activity;
        this.context = context;
        this.item = item;
        this.controller = controller;
    }

    public void onReady() {
        // The screen moved on to another episode or player: nothing of this load is kept.
        if (activity.getDanmakuPlayer() != controller || !context.getCacheKey().equals(activity.danmakuKey)) return;
        activity.danmakuLoading = false;
        if (item != null) TaskRunner.post(() -> DanmakuCache.save(context, item));
        Toast.makeText(activity, activity.getString(R.string.danmaku_loaded, item == null ? context.getTitle() : item.getDisplayName()), Toast.LENGTH_SHORT).show();
    }
}
