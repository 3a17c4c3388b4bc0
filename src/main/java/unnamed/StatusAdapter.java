package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of selectable chips. Made with the search screen's callback it lists the sites of a
 * search with their state (searching, count, nothing, failed); once the search is over the sites
 * without results fold behind a last "more" chip until expanded. Made with the home page it lists
 * the categories, and a chip opens that category's page.
 */
public final class StatusAdapter extends ItemAdapter {
    public final Object callback;
    public final ConfigSelector selector;
    public boolean expanded;
    public boolean finished;
    public int selected;

    public StatusAdapter(Object callback) {
        this.callback = callback;
        this.selector = callback instanceof ConfigSelector ? (ConfigSelector) callback : null;
    }

    /** The search sites shown: all of them, or those with results plus a null "more" entry. */
    private List visible() {
        if (selector != null || expanded || !finished) return items;
        List rows = new ArrayList();
        for (Object item : items) {
            Collect collect = (Collect) item;
            if (collect.isAll() || !collect.getList().isEmpty()) rows.add(collect);
        }
        if (rows.size() < items.size()) rows.add(null);
        return rows;
    }

    @Override
    public int getItemCount() {
        return visible().size();
    }

    /** Redraws the chip of site after its state changed. */
    public void notifySite(Site site) {
        notifyDataSetChanged();
    }

    /** Marks the category chip at position as the shown one. */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView chip = ((ChipHolder) holder).text;
        if (selector != null) {
            com.tornerix.android.tv.bean.Class type = (com.tornerix.android.tv.bean.Class) items.get(position);
            ChipHolder.show(chip, type.getTypeName(), position == selected);
            chip.setOnClickListener(new ClickHandler(this, position, type));
            return;
        }
        Collect collect = (Collect) visible().get(position);
        if (collect == null) {
            ChipHolder.show(chip, chip.getContext().getString(R.string.screens_more), false);
            chip.setOnClickListener(view -> {
                expanded = true;
                notifyDataSetChanged();
            });
            return;
        }
        String name = collect.getSite().getName();
        String state = collect.isLoading() ? "…" : collect.isFailed() ? " ×" : collect.isEmpty() ? " 0" : " " + collect.getList().size();
        ChipHolder.show(chip, name + state, collect.isActivated());
        chip.setAlpha(collect.isFailed() || collect.isEmpty() ? 0.55f : 1f);
        SearchFragment fragment = ((SearchCallback) callback).owner;
        chip.setOnClickListener(view -> fragment.selectCollect(fragment.collectAdapter.items.indexOf(collect)));
    }

    /** A chip row (adapter_screen_chip); the shown one is highlighted. */
    public static final class ChipHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ChipHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_screen_chip, parent, false));
            text = (TextView) itemView;
        }

        public static void show(TextView chip, String label, boolean current) {
            chip.setText(label);
            chip.setActivated(current);
            chip.setAlpha(1f);
            chip.setBackgroundResource(current ? R.drawable.shape_filter_chip_selector : R.drawable.shape_filter_pill);
            chip.setTextColor(chip.getContext().getColor(current ? R.color.ui_primary : R.color.ui_text));
        }
    }
}
