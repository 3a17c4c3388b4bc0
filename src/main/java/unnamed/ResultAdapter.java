package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;

import java.util.List;

/**
 * The tabs of a search ("all" and one per site), as a row or, in grid mode, as a grid of chips;
 * the activated tab is the one whose results are shown, and a chip activates its tab.
 */
public final class ResultAdapter extends ItemAdapter {
    public final SearchFragment fragment;
    public final int mode;
    public boolean grid;

    public ResultAdapter(SearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public Collect getItem(int position) {
        return (Collect) items.get(position);
    }

    /** The position of the activated tab, 0 when none is. */
    public int getPosition() {
        for (int i = 0; i < items.size(); i++) if (getItem(i).isActivated()) return i;
        return 0;
    }

    public int getSelectedPosition() {
        return getPosition();
    }

    public Collect getActivated() {
        return getItem(getPosition());
    }

    public Collect getSelected() {
        return getActivated();
    }

    /** Stores a site's titles and state in its tab and redraws it. */
    public void update(Site site, List<Vod> list, int state) {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).getSite().equals(site)) {
                getItem(i).update(list, state);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusAdapter.ChipHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView chip = ((StatusAdapter.ChipHolder) holder).text;
        Collect collect = getItem(position);
        String count = collect.isLoading() ? "…" : collect.getList().isEmpty() ? "" : " " + collect.getList().size();
        StatusAdapter.ChipHolder.show(chip, collect.getSite().getName() + count, collect.isActivated());
        chip.getLayoutParams().width = grid ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        chip.setOnClickListener(view -> fragment.selectCollect(holder.getBindingAdapterPosition()));
    }
}
