/*
 * Holds the views of an already inflated VOD home layout. Each is found once by id from the given
 * root and kept in a final field, and getRoot returns that same root to meet the ViewBinding
 * contract.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.custom.CustomViewPager;

/** Views of the VOD home page (fragment_vod_home). */
public final class VodHomeBinding implements ViewBinding {
    public final View root;
    public final TextView siteName, announcement, emptyText;
    /**
     * Plain View fields accept any widget class, so these lookups cannot fail on type.
     */
    public final View livePanel, cast, search, history, notice, options, filter, expand, empty, importSource, reload;
    public final Toolbar toolbar;
    public final RecyclerView tabs;
    public final CustomViewPager pager;

    /**
     * Unlike VideoBinding, this inflates nothing: the caller supplies the root, and any id missing
     * under it leaves its field null.
     */
    public VodHomeBinding(View root) {
        this.root = root;
        siteName = root.findViewById(R.id.siteName);
        announcement = root.findViewById(R.id.announcement);
        emptyText = root.findViewById(R.id.emptyText);
        livePanel = root.findViewById(R.id.livePanel);
        cast = root.findViewById(R.id.cast);
        search = root.findViewById(R.id.search);
        history = root.findViewById(R.id.history);
        notice = root.findViewById(R.id.notice);
        options = root.findViewById(R.id.options);
        filter = root.findViewById(R.id.filter);
        expand = root.findViewById(R.id.expand);
        empty = root.findViewById(R.id.empty);
        importSource = root.findViewById(R.id.importSource);
        reload = root.findViewById(R.id.reload);
        toolbar = root.findViewById(R.id.toolbar);
        tabs = root.findViewById(R.id.tabs);
        pager = root.findViewById(R.id.pager);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
