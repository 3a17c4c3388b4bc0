/*
 * On each draw pass of the given view, posts a PostTask to the UI thread through Glide's
 * Util.postOnUiThread, so the task's work runs after drawing instead of inside onDraw.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.util.Util;

public final class ViewDrawListener implements ViewTreeObserver.OnDrawListener {
    public final ActiveFragmentTracker owner;
    public final View view;

    public ViewDrawListener(ActiveFragmentTracker activeFragmentTracker, View decorView) {
        this.owner = activeFragmentTracker;
        this.view = decorView;
    }

    @Override
    public final void onDraw() {
        PostTask task = new PostTask(this, this, 9, false);
        Util.postOnUiThread(task);
    }
}
