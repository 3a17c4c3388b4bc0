package unnamed;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class LinearViewHolder extends ItemViewHolder {
    public final LinearItemBinding binding;

    public LinearViewHolder(LinearItemBinding binding) {
        // binding.root must be a LinearLayoutCompat, or the cast throws.
        super((LinearLayoutCompat) binding.root);
        this.binding = binding;
    }
}
