package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

/**
 * Clicks with an owner and an argument, chosen by code: 1 asks to clear a cloud drive's cookie, 2
 * opens a drive card's actions, 7/8/10 play an episode, 24 closes the source sheet and opens the
 * VOD source manager, and 25-27 open a title of a category grid.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final Object owner;
    public final Object arg;
    public final int code;

    public ActionClickListener2(Object owner, Object arg, int code) {
        this.owner = owner;
        this.arg = arg;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 1:
                ((CloudFragment) owner).showClearDialog((CloudProvider) arg);
                return;
            case 2:
                ((View) arg).performClick();
                return;
            case 7:
            case 8:
            case 10:
                ((EpisodeItemViewHolder) owner).activity.onItemClick((Episode) arg);
                return;
            case 24: {
                ConfigSelector selector = (ConfigSelector) owner;
                ((BottomSheetDialog) arg).dismiss();
                SourceManageActivity.start2(selector.requireActivity(), 0);
                return;
            }
            default:
                ((VodHolder) owner).itemListener.onItemClick((Vod) arg);
        }
    }
}
