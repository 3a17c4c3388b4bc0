/*
 * Drives a DanmakuView from a media3 Player. The constructor builds a DanmakuSettings with default
 * paint, flags, filter registry and 3800–4000 ms durations, registers itself as the view's
 * callback, and then init applies fixed speed, opacity, margin and stroke settings. Changes to
 * speed, margin, text scale and filters also bump a ChangeFlags counter, and each change is
 * reported through notifyChanged with a numeric code. setSource moves the player listener, and
 * player events post a DispatchRunnable with code 19 for the main thread. load cancels any running
 * load, advances requestId and hands the comments to a DanmakuLoadTask.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class DanmakuPresenter implements DanmakuCallback, Player.Listener {

    public final DanmakuSettings config;

    public final DanmakuView view;
    public Player source;
    /**
     * Multiplier on BitMath.getTextScale() in updateScale; for example, a text scale of 1.25 gives
     * 1.0.
     */
    public float scale = 0.8f;
    /**
     * Advanced by both cancelLoad and load and passed to each DanmakuLoadTask, so every load gets
     * a new id.
     */
    public int requestId;
    public Danmaku danmaku;
    public java.util.concurrent.Future loadTask;
    public kotlin.Triple currentFilter;

    public DanmakuPresenter(DanmakuView view) {
        DanmakuSettings settings = new DanmakuSettings();
        settings.alpha = 255;
        settings.textScale = 1.0f;
        settings.margin = 0;
        new ArrayList<>();
        settings.scrollSpeed = 1.0f;
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        settings.displayer = new DrawState();
        ChangeFlags flags = new ChangeFlags();
        flags.layoutFlag = 0;
        flags.visibleFlag = 0;
        flags.filterFlag = 0;
        flags.shownFlag = 0;
        flags.syncFlag = 0;
        flags.prepareFlag = 0;
        settings.flags = flags;
        settings.filters = new FilterRegistry();
        DurationSettings durations = new DurationSettings();
        durations.currentWidth = 0;
        durations.currentHeight = 0;
        durations.display = null;
        durations.scale = 1.0f;
        durations.minDuration = 3800L;
        durations.maxDuration = 4000L;
        settings.durations = durations;
        settings.policy = DrawPolicy.DEFAULT;
        this.config = settings;
        // The callback is set before init runs, so the view already has this presenter when init
        // changes the settings.
        view.setCallback(this);
        this.view = view;
        init();
    }

    /**
     * Applies fixed values: scroll speed 1.2, alpha 204 of 255, an 8 dp margin, and a 3-pixel
     * stroke with shadow and projection off. Each block writes and notifies only when the stored
     * value differs, except the stroke block, which runs on every call.
     */
    private void init() {
        updateScale();
        applyFilters(BitMath.getDanmakuArea());
        if (config.scrollSpeed != 1.2f) {
            config.scrollSpeed = 1.2f;
            DurationSettings durations = config.durations;
            SpanDuration scroll = durations.scrollSpan;
            // Spans are rescaled only when both the scroll and fixed spans exist; the flag bump
            // and notification still happen otherwise.
            if (scroll != null && durations.fixedSpan != null) {
                if (scroll.factor != 1.2f) {
                    scroll.factor = 1.2f;
                    // The value is rebuilt from the base rather than the previous value; for
                    // example, a base of 4000 becomes 4800.
                    scroll.value = (long) (scroll.baseValue * 1.2f);
                }
                durations.applySpans();
            }
            config.flags.layoutFlag++;
            config.flags.update();
            config.notifyChanged(15, 1.2f);
        }
        int alpha = config.alpha;
        PaintStyle paint = config.displayer.pathState;
        if (204 != alpha) {
            config.alpha = 204;
            paint.hasAlpha = true;
            paint.alpha = 204;
            config.notifyChanged(7, 0.8f);
        }

        int margin = StringUtil.dpToPx(8);
        if (config.margin != margin) {
            config.margin = margin;
            paint.margin = margin;
            config.flags.filterFlag++;
            config.flags.update();
            config.notifyChanged(21, margin);
        }

        // The payload for code 10 is the style number 2 followed by the one-element thickness
        // array.
        Object[] data = new Object[2];
        float[] thick = {3.0f};
        paint.shadowEnabled = false;
        paint.strokeEnabled = true;
        paint.projectionEnabled = false;
        float width = thick[0];
        paint.strokePaint.setStrokeWidth(width);
        paint.strokeWidth = width;
        data[0] = 2;
        data[1] = thick;
        config.notifyChanged(10, data);
    }

    @Override
    public void onIsPlayingChanged(boolean recreating) {
        refresh();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo orig, Player.PositionInfo newPos, int reason) {
        refresh();
    }

    /**
     * Text scale is BitMath.getTextScale() times scale. On a change, the shared GlyphCache and the
     * paint's size cache are cleared so that text is measured again. The paint is marked scaled
     * unless the value is exactly 1, layoutFlag is bumped, and code 8 is notified.
     */
    public void updateScale() {
        float value = BitMath.getTextScale() * scale;
        DanmakuSettings settings = this.config;
        ChangeFlags context = settings.flags;
        DrawState ds = settings.displayer;

        if (settings.textScale != value) {
            settings.textScale = value;
            PaintStyle paint = ds.pathState;
            GlyphCache.entries.clear();
            paint.sizeCache.clear();
            paint.scaled = value != 1.0f;
            paint.textScale = value;
            context.layoutFlag++;
            context.update();
            settings.notifyChanged(8, value);
        }
    }

    /**
     * Passing the same player does nothing. Otherwise the old player loses this listener before
     * the new one gains it, and null only detaches. A new CommentHeader wraps the new player
     * before the refresh.
     */
    public void setSource(Player source) {
        if (this.source == source) return;
        if (this.source != null) this.source.removeListener(this);
        this.source = source;
        if (source == null) return;
        source.addListener(this);
        config.header = new CommentHeader(source);
        refresh();
    }

    /**
     * requestId advances even when no task is held. When a task is held, calls tagged "danmaku"
     * are cancelled through HttpCalls, and the future is cancelled with interruption and dropped.
     */
    public void cancelLoad() {
        requestId++;
        if (loadTask == null) return;
        HttpCalls.cancel("danmaku");
        loadTask.cancel(true);
        loadTask = null;
    }

    /**
     * Null data becomes Danmaku.empty(). requestId advances once in cancelLoad and again here, so
     * starting from 0 the task gets id 2. Empty data is posted straight to the main thread with
     * mode 0. Other data is submitted to TaskRunner.shared, and its future is kept for cancelLoad.
     */
    public void load(Danmaku data, kotlin.Triple segment) {
        cancelLoad();
        if (data == null) data = Danmaku.empty();
        danmaku = data;
        currentFilter = segment;
        requestId++;
        if (data.isEmpty()) {
            App.postOnMain(new DanmakuLoadTask(this, requestId, data, 0));
            return;
        }

            DanmakuLoadTask task = new DanmakuLoadTask(this, data, requestId);
            loadTask = TaskRunner.shared.submit(task);

    }

    /**
     * Maps an area level to a limit: 1 gives 2, 2 gives 4, 3 gives 6 and anything else gives 8.
     * Keys 1 and 6 get the full limit, and keys 4 and 5 get half of it but at least 1, so level 1
     * gives {1:2, 6:2, 4:1, 5:1}.
     */
    public void applyFilters(int type) {
        int limit = switch (type) {
            case 1 -> 2;
            case 2 -> 4;
            case 3 -> 6;
            default -> 8;
        };

        HashMap<Integer, Integer> filters = new HashMap<>();
        int valSmall = limit / 2;

        filters.put(5, Math.max(1, valSmall));
        filters.put(1, limit);
        filters.put(6, limit);
        filters.put(4, Math.max(1, valSmall));

        DanmakuSettings cfg = this.config;
        cfg.countsLimited = true;

        FilterRegistry registry = cfg.filters;
        // Reuses the registered filter under this name when present, otherwise creates it.
        DanmakuFilter filter = (DanmakuFilter) ((SortedMap) registry.filterMap).get("1018_Filter");
        (filter == null ? registry.create("1018_Filter", false) : filter).setData(filters);

        cfg.flags.filterFlag++;

        cfg.notifyChanged(18, filters);
    }

    @Override
    public void onPlayerError(PlaybackException exception) {
        refresh();
    }

    /**
     * Does nothing without a player, so events arriving after setSource(null) post no work.
     */
    public void refresh() {
        if (source == null) return;

        App.postOnMain(new DispatchRunnable(this, 19));
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // State 3 refreshes. States 1, 2 and 4 pause the view only when it has its drawing state
        // and the comments move.
        if (state == 3) {
            refresh();
            return;
        }

        if (state == 2 || state == 4 || state == 1) {
            if (view.drawing == null) return;

            if (view.drawing.moving) {
                view.pause();
            }
        }

    }
}
