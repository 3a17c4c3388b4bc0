package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What one view holder collected during a layout pass: flag bits (1 disappeared, 4 pre-layout, 8
 * post-layout) and the matching item infos. Records are recycled through POOL.
 */
public final class InfoRecord {
    public static final Pools.SimplePool POOL = new Pools.SimplePool(20);
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    public static InfoRecord obtain() {
        InfoRecord record = (InfoRecord) POOL.acquire();
        return record == null ? new InfoRecord() : record;
    }
}
