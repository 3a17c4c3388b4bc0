/*
 * Holds a LinearItemBinding for a RecyclerView row; the binding root is cast to LinearLayoutCompat
 * and used as the item view.
 */
package unnamed;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final LinearItemBinding binding;

    public LinearViewHolder(LinearItemBinding binding) {
        super((LinearLayoutCompat) binding.root);
        this.binding = binding;
    }
}
