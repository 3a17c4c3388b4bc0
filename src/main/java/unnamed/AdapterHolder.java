package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The fragment-view changes of one container: those waiting to start and those running.
 */
public final class AdapterHolder {
    public final ViewGroup container;
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList activeItems = new ArrayList();

    public AdapterHolder(ViewGroup container) {
        this.container = container;
    }
}
