package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A cell of a category grid: its views (holder) and the page it belongs to. type is 0 for the
 * list style, 1 for the oval style and 2 for the rect style.
 */
public final class VodHolder extends RecyclerView.ViewHolder {
    public final ViewBinding holder;
    public final ItemListener itemListener;
    public final int type;

    public VodHolder(ViewBinding holder, ItemListener itemListener) {
        super(holder.getRoot());
        this.holder = holder;
        this.itemListener = itemListener;
        this.type = holder instanceof OvalViewHolder ? 1 : 0;
    }

    public VodHolder(ViewBinding holder, ItemListener itemListener, byte rect) {
        super(holder.getRoot());
        this.holder = holder;
        this.itemListener = itemListener;
        this.type = 2;
    }
}
