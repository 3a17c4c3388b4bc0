/*
 * Scrolls a danmaku text view across a RoomDanmakuView and removes it afterwards. Kind 0 places
 * the item at the view's right edge, animates it linearly over 8 seconds until it is fully past
 * the left edge, and schedules a kind-1 task as the end action. Any other kind removes the item
 * and posts the view's dispatchRunnable.
 */
package unnamed;

import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.tornerix.android.tv.ui.custom.RoomDanmakuView;

public final class DanmakuAnimTask implements Runnable {
    public final int kind;
    public final AppCompatTextView item;
    public final RoomDanmakuView view;

    public DanmakuAnimTask(RoomDanmakuView view, AppCompatTextView text, int type) {
        this.kind = type;
        this.view = view;
        this.item = text;
    }

    @Override
    public final void run() {
        int action = this.kind;
        AppCompatTextView item = this.item;
        RoomDanmakuView view = this.view;
        switch (action) {
            case 0: {
                int unused = RoomDanmakuView.DEFAULT_LANE;
                // Starting at the view width puts the item just beyond the right edge, and ending
                // at minus its own width puts it just beyond the left edge.
                item.setTranslationX((float) view.getWidth());
                item.animate()
                        .translationX((float) (-item.getWidth()))
                        .setDuration(8000)
                        .setInterpolator(new LinearInterpolator())
                        .withEndAction(new DanmakuAnimTask(view, item, 1))
                        .start();
                return;
            }
            default: {
                int unused = RoomDanmakuView.DEFAULT_LANE;
                view.removeView(item);
                // Posting defers dispatchRunnable to a later pass of the view's message queue
                // instead of running it inside the end action.
                view.post(view.dispatchRunnable);
            }
        }
    }
}
