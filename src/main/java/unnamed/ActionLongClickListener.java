package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Vod;

/** A long press on a title of a category grid (codes 2-4 for the list, oval and rect styles). */
public final class ActionLongClickListener implements View.OnLongClickListener {
    public final VodHolder holder;
    public final Vod vod;
    public final int code;

    public ActionLongClickListener(VodHolder holder, Vod vod, int code) {
        this.holder = holder;
        this.vod = vod;
        this.code = code;
    }

    @Override
    public boolean onLongClick(View view) {
        return holder.itemListener.onLongClick(vod);
    }
}
