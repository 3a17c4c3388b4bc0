package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the quality list (QualityAdapter): its text view. */
public final class QualityHolder extends RecyclerView.ViewHolder {
    public final TextItemBinding binding;

    public QualityHolder(TextItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
