/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (DanmakuFlameMaster is not served).
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CacheEntry;
import unnamed.DanmakuCallback;
import unnamed.DanmakuSettings;
import unnamed.PaintStyle;

/**
 * Draws danmaku comments over the video: each comment appears at its time and either scrolls
 * across the view in a lane or stays centred in a top or bottom lane for its screen time. Lanes
 * are handed out in order, a comment waiting for a lane that stays busy is dropped, and the
 * lanes per type are capped by the settings' "1018_Filter". Time comes from the settings' clock
 * (the player) when it has one, else from the position last passed to start/seekTo.
 */
public class DanmakuView extends View {

    /** Drawing state once prepared: moving is true while the comments move. */
    public static final class Drawing {
        public boolean moving;
    }

    public Drawing drawing;
    public DanmakuCallback callback;
    public DanmakuSettings settings;
    public final ArrayList<CacheEntry> comments = new ArrayList<>();
    public long basePositionMs;
    public long baseRealtimeMs;
    public int layoutGeneration = -1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<float[]> lanes = new ArrayList<>();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DanmakuCallback callback) {
        this.callback = callback;
    }

    /** Takes the comments (sorted by time here) and settings; the view stays paused at 0. */
    public void prepare(List<CacheEntry> items, DanmakuSettings settings) {
        this.settings = settings;
        settings.changeListener = this::postInvalidate;
        comments.clear();
        comments.addAll(items);
        Collections.sort(comments, Comparator.comparingLong(c -> c.time));
        drawing = new Drawing();
        seekTo(0);
        if (callback != null) {
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return drawing != null;
    }

    /** Moves to the position and lets the comments run from there. */
    public void start(long positionMs) {
        seekTo(positionMs);
        resume();
    }

    /** Moves to the position; comments already placed are laid out again. */
    public void seekTo(long positionMs) {
        basePositionMs = positionMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        for (CacheEntry comment : comments) {
            comment.shown = false;
            comment.top = -1f;
        }
        lanes.clear();
        invalidate();
    }

    public void resume() {
        if (drawing != null && !drawing.moving) {
            baseRealtimeMs = SystemClock.elapsedRealtime();
            drawing.moving = true;
            postInvalidateOnAnimation();
        }
    }

    /** Pauses: the comments stay where they are. */
    public void pause() {
        if (drawing != null && drawing.moving) {
            basePositionMs = currentTimeMs();
            drawing.moving = false;
        }
    }

    /** Drops the comments and stops drawing. */
    public void release() {
        drawing = null;
        comments.clear();
        lanes.clear();
        invalidate();
    }

    public long currentTimeMs() {
        if (settings != null && settings.header != null) {
            return settings.header.positionMs();
        }
        long elapsed = drawing != null && drawing.moving ? SystemClock.elapsedRealtime() - baseRealtimeMs : 0;
        return basePositionMs + elapsed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DanmakuSettings s = settings;
        if (drawing == null || s == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (layoutGeneration != s.flags.layoutFlag + s.flags.filterFlag) {
            layoutGeneration = s.flags.layoutFlag + s.flags.filterFlag;
            seekTo(currentTimeMs());
        }
        if (s.durations.currentWidth != getWidth() || s.durations.scrollSpan == null) {
            // Screen times follow the view width; the scroll speed factor slows or quickens them.
            s.durations.currentWidth = getWidth();
            s.durations.currentHeight = getHeight();
            s.durations.applySpans();
            s.durations.scrollSpan.factor = s.scrollSpeed;
            s.durations.scrollSpan.value = (long) (s.durations.scrollSpan.baseValue * s.scrollSpeed);
        }
        long now = currentTimeMs();
        PaintStyle style = s.displayer != null ? s.displayer.pathState : null;
        int alpha = style != null && style.hasAlpha ? style.alpha : s.alpha;
        for (CacheEntry comment : comments) {
            long duration = s.durations.durationOf(comment.type);
            if (comment.time > now) {
                break;
            }
            if (now >= comment.time + duration) {
                continue;
            }
            textPaint.setTextSize(comment.textSize * s.textScale);
            if (!comment.shown) {
                // Without font metrics (0), a line is 1.2 text sizes high and a glyph one size wide.
                comment.paintWidth = Math.max(textPaint.measureText(comment.text), comment.text.isEmpty() ? 0 : 1);
                if (comment.paintWidth <= 1 && !comment.text.isEmpty()) {
                    comment.paintWidth = comment.text.length() * textPaint.getTextSize();
                }
                comment.paintHeight = Math.max(textPaint.getFontSpacing(), textPaint.getTextSize() * 1.2f);
                comment.top = laneTop(comment, duration, s);
                comment.shown = true;
            }
            if (comment.top < 0) {
                continue;
            }
            float x = xOf(comment, now, duration);
            float baseline = comment.top - textPaint.ascent();
            if (style != null && style.strokeEnabled) {
                style.strokePaint.setTextSize(textPaint.getTextSize());
                style.strokePaint.setStrokeWidth(style.strokeWidth);
                style.strokePaint.setColor(Color.BLACK);
                style.strokePaint.setAlpha(alpha);
                canvas.drawText(comment.text, x, baseline, style.strokePaint);
            }
            textPaint.setColor(comment.textColor);
            textPaint.setAlpha(alpha);
            canvas.drawText(comment.text, x, baseline, textPaint);
            comment.lastUsed = now;
        }
        if (drawing.moving) {
            postInvalidateOnAnimation();
        }
    }

    private float xOf(CacheEntry comment, long now, long duration) {
        float progress = (now - comment.time) / (float) duration;
        float travel = getWidth() + comment.paintWidth;
        if (comment.type == 1) {
            return getWidth() - progress * travel;
        }
        if (comment.type == 6) {
            return -comment.paintWidth + progress * travel;
        }
        return (getWidth() - comment.paintWidth) / 2f;
    }

    /**
     * The top of the first free lane for the comment, or -1 when all lanes its type may use are
     * busy. A scrolling lane is free once its last comment has fully entered the view and will not
     * be caught; a fixed lane once its last comment is gone. Bottom lanes count up from the bottom.
     */
    private float laneTop(CacheEntry comment, long duration, DanmakuSettings s) {
        float lineHeight = comment.paintHeight + s.margin;
        int fit = (int) (getHeight() / lineHeight);
        int maxLanes = Math.min(fit, s.filters.maxLines(comment.type, fit));
        int key = comment.type == 4 || comment.type == 5 ? comment.type : 1;
        for (int lane = 0; lane < maxLanes; lane++) {
            float[] last = laneState(key, lane);
            boolean free;
            if (key == 1) {
                float lastSpeed = (getWidth() + last[2]) / Math.max(last[3], 1f);
                float speed = (getWidth() + comment.paintWidth) / (float) duration;
                float entered = last[1] + (last[2] + s.margin) / lastSpeed;
                float reachesEdge = comment.time + getWidth() / speed;
                free = last[0] == 0 || comment.time >= entered && reachesEdge >= last[1] + last[3];
            } else {
                free = last[0] == 0 || comment.time >= last[1] + last[3];
            }
            if (free) {
                last[0] = 1;
                last[1] = comment.time;
                last[2] = comment.paintWidth;
                last[3] = duration;
                return comment.type == 4 ? getHeight() - (lane + 1) * lineHeight : lane * lineHeight;
            }
        }
        return -1f;
    }

    private float[] laneState(int key, int lane) {
        int index = (key == 1 ? 0 : key == 5 ? 1 : 2) + lane * 3;
        while (lanes.size() <= index) {
            lanes.add(new float[4]);
        }
        return lanes.get(index);
    }
}
