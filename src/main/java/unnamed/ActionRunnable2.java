/*
 * Runs one of two deferred steps on an item of an AdapterHolder, chosen by the action code. Code 0
 * reapplies the item's final state to its fragment's view, but only while the holder still has the
 * item pending; any other code removes the item from both the pending and active lists.
 */
package unnamed;

import android.view.View;

public final class ActionRunnable2 implements Runnable {
    public final int action;
    public final AdapterHolder owner;
    public final ItemEntry item;

    public ActionRunnable2(AdapterHolder adapterHolder, ItemEntry itemEntry, int n) {
        this.action = n;
        this.owner = adapterHolder;
        this.item = itemEntry;
    }

    @Override
    public final void run() {
        int action = this.action;
        ItemEntry entry = this.item;
        AdapterHolder holder = this.owner;
        switch (action) {
            case 0:
                if (holder.pendingItems.contains(entry)) {
                    int state = entry.finalState;
                    View view = entry.fragment.getView();
                    // getClass() on a null view throws NullPointerException here, so a fragment
                    // without a view fails before applyState runs.
                    view.getClass();
                    Base64Helper.applyState(view, state);
                }
                return;
            default:
                holder.pendingItems.remove(entry);
                holder.activeItems.remove(entry);
                return;
        }
    }
}
