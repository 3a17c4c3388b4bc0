/*
 * Builds a horizontal seek row of position text, a time bar and duration text, and keeps it in
 * step with a Player by running itself as a Runnable on the view's message queue. setPlayer,
 * attaching and the end of a drag each call run(), which cancels any pending run and reposts one
 * while attached, so at most one refresh waits at a time. The scrub callbacks set the scrubbing
 * flag that stops run() from moving the position during a drag.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

import java.util.Formatter;
import java.util.Locale;

import unnamed.WatchPartySession;

/**
 * The player's seek row: position, a time bar and duration, updated twice a second while a player
 * is set and the view is attached; dragging the bar seeks the player (a watch-party member asks the
 * host to seek instead).
 */
public class CustomSeekView extends LinearLayout implements TimeBar.OnScrubListener, Runnable {
    public final TextView position;
    public final DefaultTimeBar timeBar;
    public final TextView duration;
    /**
     * Shared by every time string this view formats; Util.getStringForTime clears and refills it
     * on each call, so formatting must stay on the UI thread.
     */
    private final StringBuilder builder = new StringBuilder();
    private final Formatter formatter = new Formatter(builder, Locale.getDefault());
    public Player player;
    public boolean scrubbing;

    public CustomSeekView(Context context) {
        this(context, null);
    }

    public CustomSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        position = text(context);
        timeBar = new DefaultTimeBar(context);
        duration = text(context);
        addView(position);
        // Zero width with weight 1 lets the bar take all the space the two labels leave.
        addView(timeBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(duration);
        timeBar.addListener(this);
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(12);
        return view;
    }

    /**
     * Passing null stops the refresh, because run() returns before reposting.
     */
    public void setPlayer(Player player) {
        this.player = player;
        removeCallbacks(this);
        run();
    }

    /** Shows the player's times now and again in 500 ms. */
    @Override
    public void run() {
        removeCallbacks(this);
        if (player == null) return;
        // An unknown duration (C.TIME_UNSET) shows as 0, e.g. "00:00", rather than a huge negative
        // time.
        long length = player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
        duration.setText(Util.getStringForTime(builder, formatter, length));
        timeBar.setDuration(length);
        // While dragging, the bar and label follow the finger, not the player.
        if (!scrubbing) {
            position.setText(Util.getStringForTime(builder, formatter, player.getCurrentPosition()));
            timeBar.setPosition(player.getCurrentPosition());
        }
        timeBar.setBufferedPosition(player.getBufferedPosition());
        // Reposts only while attached; once detached the loop ends until onAttachedToWindow
        // restarts it.
        if (isAttachedToWindow()) postDelayed(this, 500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long positionMs) {
        scrubbing = true;
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long positionMs) {
        // Only the label moves during a drag; the player is not sought until the drag stops.
        position.setText(Util.getStringForTime(builder, formatter, positionMs));
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long positionMs, boolean canceled) {
        scrubbing = false;
        // When requestControl returns true the local seekTo is skipped; a canceled drag or a
        // missing player seeks nothing.
        if (!canceled && player != null && !WatchPartySession.INSTANCE.requestControl("seek", positionMs, player.getPlaybackParameters().speed, null)) player.seekTo(positionMs);
        // Refreshes at once so the label and bar show the player's position again instead of the
        // last drag position.
        run();
    }
}
