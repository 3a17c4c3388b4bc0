/*
 * Inflates activity_live without a parent and looks up every view once, so the live screen reaches
 * them as fields. The layout's top view must be a FrameLayout, because the constructor takes one
 * and getRoot returns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.RoomDanmakuView;

/**
 * View binding of activity_live: the video with the room danmaku, the group and channel lists
 * (recyclerView is the channel list), the buttons and the info bar.
 */
public final class LiveBinding implements ViewBinding {
    public final FrameLayout root;
    public final PlayerView video;
    public final RoomDanmakuView roomDanmaku;
    public final View progress;
    public final TextView message;
    public final View lists;
    public final CustomRecyclerView group;
    public final CustomRecyclerView recyclerView;
    public final View party;
    public final View more;
    public final View info;
    public final TextView name;
    public final TextView epg;

    /**
     * Private, so instances come only through inflate. An id absent from the layout leaves its
     * field null.
     */
    private LiveBinding(FrameLayout view) {
        root = view;
        video = view.findViewById(R.id.video);
        roomDanmaku = view.findViewById(R.id.roomDanmaku);
        progress = view.findViewById(R.id.progress);
        message = view.findViewById(R.id.message);
        lists = view.findViewById(R.id.lists);
        group = view.findViewById(R.id.group);
        recyclerView = view.findViewById(R.id.channel);
        party = view.findViewById(R.id.party);
        more = view.findViewById(R.id.more);
        info = view.findViewById(R.id.info);
        name = view.findViewById(R.id.name);
        epg = view.findViewById(R.id.epg);
    }

    public static LiveBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own top view,
        // unattached, so the cast holds only while that view is a FrameLayout. The caller attaches
        // it, for example through setContentView(getRoot()).
        return new LiveBinding((FrameLayout) inflater.inflate(R.layout.activity_live, null, false));
    }

    @Override
    public View getRoot() {
        // The same FrameLayout that every view was looked up in.
        return root;
    }
}
