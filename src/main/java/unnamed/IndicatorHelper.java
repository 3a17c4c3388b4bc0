package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Episode;

/**
 * Marks the playing episode in the episode lists of the detail screen and decides whether the
 * user may pick another one: in a watch party only the host picks (enabled), members follow.
 */
public final class IndicatorHelper {
    public final ItemAdapter adapter;
    public final RecyclerView[] lists;
    public boolean enabled = true;

    public IndicatorHelper(ItemAdapter adapter, RecyclerView... lists) {
        this.adapter = adapter;
        this.lists = lists;
    }

    /** The position of the playing episode in the list, or -1. */
    public int current() {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((Episode) adapter.items.get(i)).isActivated()) return i;
        }
        return -1;
    }

    /** Shows position as the playing one and lets the lists be picked from only while enabled. */
    public void update(int position) {
        for (RecyclerView list : lists) {
            list.setEnabled(enabled);
            list.setAlpha(enabled ? 1.0f : 0.6f);
            if (position >= 0 && position < adapter.getItemCount()) list.scrollToPosition(position);
        }
        adapter.refresh();
    }
}
