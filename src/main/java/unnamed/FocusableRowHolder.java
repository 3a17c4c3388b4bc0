package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows itself selected while it has the focus (FocusChangeHandler, kind 1). */
public final class FocusableRowHolder extends RecyclerView.ViewHolder {
    public final Row binding;

    public FocusableRowHolder(LinearLayoutCompat rowLayout) {
        super(rowLayout);
        this.binding = new Row(rowLayout);
        rowLayout.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
    }

    /** The row's layout. */
    public static final class Row {
        public final View rowLayout;

        public Row(View rowLayout) {
            this.rowLayout = rowLayout;
        }
    }
}
