package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls a list to a position once posted: mode 1 smoothly, any other mode at once. */
public final class ScrollRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int mode;

    public ScrollRunnable(RecyclerView recyclerView, int position, int mode) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) recyclerView.smoothScrollToPosition(position);
        else recyclerView.scrollToPosition(position);
    }
}
