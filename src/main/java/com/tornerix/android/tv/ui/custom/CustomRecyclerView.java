package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView: a decoration is added once even when a screen sets its list up again,
 * and a position can be selected (scrolled to and focused, for remote-control use).
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds decoration unless the list already has one. */
    public void addDecoration(ItemDecoration decoration) {
        if (getItemDecorationCount() == 0) addItemDecoration(decoration);
    }

    /** Scrolls to position and gives its row the focus once it is laid out; -1 does nothing. */
    public void selectPosition(int position) {
        if (position < 0) return;
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            View row = holder != null ? holder.itemView : null;
            if (row != null) row.requestFocus();
        });
    }
}
