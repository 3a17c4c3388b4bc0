/*
 * Resolves every view of the activity_video layout once and keeps each in a final field, so
 * screens reach them without further lookups. inflate builds the layout with no parent. The
 * private constructor looks up the player-area and detail views, and the nested ControlBinding,
 * ActionBinding and DanmakuPanelBinding group the overlay's views the same way. Each lookup runs
 * from the layout's root, so an id must be unique across the whole layout, which is why the
 * overlay's copies of shared names use distinct ids such as controlFlag or danmakuButton.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.custom.CustomSeekView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.tornerix.android.tv.ui.custom.RoomDanmakuView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * View binding of activity_video: the player area (video, danmaku, room danmaku, message, the
 * control overlay) over the detail (poster, name, lines, qualities, episodes, other sources).
 */
public final class VideoBinding implements ViewBinding {
    public final FrameLayout root;
    public final View statusSpace;
    public final FrameLayout container;
    public final PlayerView video;
    /**
     * The danmaku drawing surface, under the id danmaku; the overlay's danmaku toggle is a
     * separate view under danmakuButton, held as control.action.danmaku.
     */
    public final DanmakuView danmaku;
    public final RoomDanmakuView roomDanmaku;
    public final TextView message;
    public final ControlBinding control;
    public final SwipeRefreshLayout swipeLayout;
    public final View progress;
    public final TextView stateText;
    public final ProgressLayout stateView;
    public final ImageView poster;
    public final TextView name;
    public final TextView remark;
    public final TextView content;
    public final View keep;
    public final View search;
    public final View change;
    public final View reverse;
    /**
     * The detail area's line and episode lists; the control overlay keeps its own lists as
     * control.flag and control.episode, bound to different ids.
     */
    public final RecyclerView flag;
    public final RecyclerView quality;
    public final RecyclerView episode;
    public final RecyclerView quick;

    /** The control overlay: top row, seek row with the actions, and the side panels. */
    public static final class ControlBinding {
        public final RelativeLayout root;
        public final View back;
        public final TextView title;
        public final TextView lock;
        public final View actionBar;
        public final CustomSeekView seek;
        public final ActionBinding action;
        public final View sidePanel;
        public final RecyclerView flag;
        public final RecyclerView episode;
        public final DanmakuPanelBinding danmakuPanel;

        /**
         * Takes the whole layout root, not the control view, so every id here is searched across
         * the entire layout; root is then the control view found by its id.
         */
        ControlBinding(View view) {
            root = view.findViewById(R.id.control);
            back = view.findViewById(R.id.back);
            title = view.findViewById(R.id.title);
            lock = view.findViewById(R.id.lock);
            actionBar = view.findViewById(R.id.actionBar);
            seek = view.findViewById(R.id.seek);
            // The action buttons and the danmaku panel are bound from the same layout root, so
            // they are found even outside the control view's subtree.
            action = new ActionBinding(view);
            sidePanel = view.findViewById(R.id.sidePanel);
            // These distinct ids keep the lookups from resolving to the detail area's flag and
            // episode lists.
            flag = view.findViewById(R.id.controlFlag);
            episode = view.findViewById(R.id.controlEpisode);
            danmakuPanel = new DanmakuPanelBinding(view);
        }
    }

    /** The action buttons of the seek row. */
    public static final class ActionBinding {
        /**
         * All twenty-five buttons are typed as plain View, so each can be any widget class in the
         * layout without a cast failing.
         */
        public final View prev, replay, next, forward, speed, scale, decode, text, audio, track, opening, ending, skip, loop, episodes, more, danmaku, party, cast, scan, player, download, reset, info, exit;

        ActionBinding(View view) {
            prev = view.findViewById(R.id.prev);
            replay = view.findViewById(R.id.replay);
            next = view.findViewById(R.id.next);
            forward = view.findViewById(R.id.forward);
            speed = view.findViewById(R.id.speed);
            scale = view.findViewById(R.id.scale);
            decode = view.findViewById(R.id.decode);
            text = view.findViewById(R.id.text);
            audio = view.findViewById(R.id.audio);
            track = view.findViewById(R.id.track);
            opening = view.findViewById(R.id.opening);
            ending = view.findViewById(R.id.ending);
            skip = view.findViewById(R.id.skip);
            loop = view.findViewById(R.id.loop);
            episodes = view.findViewById(R.id.episodes);
            more = view.findViewById(R.id.more);
            // Bound to danmakuButton because the id danmaku already names the DanmakuView in the
            // player area.
            danmaku = view.findViewById(R.id.danmakuButton);
            party = view.findViewById(R.id.party);
            cast = view.findViewById(R.id.cast);
            scan = view.findViewById(R.id.scan);
            player = view.findViewById(R.id.player);
            download = view.findViewById(R.id.download);
            reset = view.findViewById(R.id.reset);
            info = view.findViewById(R.id.info);
            exit = view.findViewById(R.id.exit);
        }
    }

    /** The danmaku panel: keyword, search/load/file buttons, hint and the search results. */
    public static final class DanmakuPanelBinding {
        public final View root;
        public final EditText keyword;
        public final View search;
        public final View load;
        public final View file;
        public final TextView emptyHint;
        public final RecyclerView resultList;

        /**
         * Like the other nested bindings, this searches from the view it is given, here the whole
         * layout root, so the panel's ids must not repeat elsewhere in the layout.
         */
        DanmakuPanelBinding(View view) {
            root = view.findViewById(R.id.danmakuPanel);
            keyword = view.findViewById(R.id.danmakuKeyword);
            search = view.findViewById(R.id.danmakuSearch);
            load = view.findViewById(R.id.danmakuLoad);
            file = view.findViewById(R.id.danmakuFile);
            emptyHint = view.findViewById(R.id.emptyHint);
            resultList = view.findViewById(R.id.resultList);
        }
    }

    /**
     * Private, so instances come only from inflate. Each findViewById result is assigned to its
     * typed field; a view of the wrong class throws ClassCastException here, while a missing id
     * leaves the field null.
     */
    private VideoBinding(FrameLayout view) {
        root = view;
        statusSpace = view.findViewById(R.id.statusSpace);
        container = view.findViewById(R.id.container);
        video = view.findViewById(R.id.video);
        danmaku = view.findViewById(R.id.danmaku);
        roomDanmaku = view.findViewById(R.id.roomDanmaku);
        message = view.findViewById(R.id.message);
        control = new ControlBinding(view);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        progress = view.findViewById(R.id.progress);
        stateText = view.findViewById(R.id.stateText);
        stateView = view.findViewById(R.id.stateView);
        poster = view.findViewById(R.id.poster);
        name = view.findViewById(R.id.name);
        remark = view.findViewById(R.id.remark);
        content = view.findViewById(R.id.content);
        keep = view.findViewById(R.id.keep);
        search = view.findViewById(R.id.search);
        change = view.findViewById(R.id.change);
        reverse = view.findViewById(R.id.reverse);
        flag = view.findViewById(R.id.flag);
        quality = view.findViewById(R.id.quality);
        episode = view.findViewById(R.id.episode);
        quick = view.findViewById(R.id.quick);
    }

    public static VideoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root,
        // unattached; the cast requires that root to be a FrameLayout.
        return new VideoBinding((FrameLayout) inflater.inflate(R.layout.activity_video, null, false));
    }

    @Override
    public View getRoot() {
        // Returns the inflated layout root, the top of the tree under which every field was found.
        return root;
    }
}
