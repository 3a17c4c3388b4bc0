/*
 * Binds search results (Vod items) into either a list row or a poster cell, chosen through the
 * view type by the poster flag. In poster mode cells are sized to the grid span. Each bound item
 * gets a tap handler that passes it to the fragment's openVod, and an image load by its name and
 * picture.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Vod;

/**
 * The titles found by a search, as a list (picture, name, remarks) or, in poster mode, as a grid
 * of posters whose second line is the site when showSite is set; a title opens when tapped.
 */
public final class GridResultAdapter extends ItemAdapter {
    public final SearchFragment fragment;
    public boolean poster;
    public boolean showSite;

    public GridResultAdapter(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so changing poster affects only views that are created or
        // rebound afterwards.
        return poster ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.adapter_vod_rect : R.layout.adapter_vod_list, parent, false);
        Cell cell = new Cell(view, viewType == 1 ? R.id.site : R.id.remark);
        // Sizing runs only when the parent is already measured and uses a grid. For example, width
        // 1200 over 6 spans gives 200, so the image is 264 tall (1200/6*1.32).
        if (viewType == 1 && parent.getWidth() > 0 && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager) {
            int width = parent.getWidth() / ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            cell.image.getLayoutParams().height = (int) (width * 1.32f);
        }
        return cell;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Cell cell = (Cell) holder;
        Vod vod = (Vod) items.get(position);
        cell.name.setText(vod.getName());
        // In list mode the site and remarks are joined by two spaces, and trim drops those spaces
        // when remarks is empty, so "Site  " becomes "Site".
        String second = poster ? (showSite ? vod.getSiteName() : vod.getRemarks()) : vod.getSiteName() + "  " + vod.getRemarks();
        cell.sub.setText(second.trim());
        cell.itemView.setOnClickListener(view -> fragment.openVod(vod));
        ImageCache.load(cell.image, vod.getName(), vod.getPic(), true);
    }

    /** The views of one title. */
    public static final class Cell extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView sub;

        public Cell(View view, int subId) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            // subId is R.id.site for the poster layout and R.id.remark for the list layout, as
            // chosen in onCreateViewHolder.
            sub = view.findViewById(subId);
        }
    }
}
