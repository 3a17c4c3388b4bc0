package unnamed;

import androidx.fragment.app.Fragment;

/**
 * One pending change of a fragment's view during a fragment transaction: the fragment and the
 * state (a View visibility, or removal) its view ends in; it can be cancelled.
 */
public final class ItemEntry {
    public final Fragment fragment;
    public final int finalState;
    public boolean canceled;

    public ItemEntry(Fragment fragment, int finalState) {
        this.fragment = fragment;
        this.finalState = finalState;
    }

    public void cancel() {
        canceled = true;
    }
}
