package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: the rows are the objects in items.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter {
    public final ArrayList items = new ArrayList();

    /** Row-range notices under the names the merged listeners call (adapter.observable.*). */
    public final Observable observable = new Observable();

    public final class Observable {
        public void notifyItemRangeInserted(int start, int count) {
            ItemAdapter.this.notifyItemRangeInserted(start, count);
        }

        public void notifyRangeInserted(int start, int count) {
            ItemAdapter.this.notifyItemRangeInserted(start, count);
        }
    }

    /** A plain one-line text row (adapter_quality), the row of the screens' simple lists. */
    public static RecyclerView.ViewHolder textRow(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality, parent, false)) {
        };
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Redraws every row. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Replaces the rows with list (none when null), then runs done (when given). */
    public void submitList(List list, Runnable done) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
        if (done != null) done.run();
    }

    /** Removes every row, then runs done. */
    public void clear(Runnable done) {
        submitList(null, done);
    }

    /** Redraws the first count rows. */
    public void refreshFirstRows(int count) {
        notifyItemRangeChanged(0, count);
    }
}
