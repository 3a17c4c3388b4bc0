/*
 * Collects chat messages to be shown over the content without taking clicks, focus or
 * accessibility. addMessage trims each message, drops empty text and keeps the queue at 20 entries
 * by discarding the oldest. Dispatch runs later through dispatchRunnable posted on the view. reset
 * clears the queue, any pending dispatch, the three laneTimes entries and all child views.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.ContentFrameLayout;

import java.util.ArrayDeque;

import unnamed.DanmakuMessage;
import unnamed.TaskRunnable;

public class RoomDanmakuView extends ContentFrameLayout {
    public static final int DEFAULT_LANE = 0;
    public final ArrayDeque<DanmakuMessage> messages;
    public final TaskRunnable dispatchRunnable;
    public final long[] laneTimes = new long[3];

    public RoomDanmakuView(Context context) {
        this(context, null);
    }

    public RoomDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.messages = new ArrayDeque<>();
        this.dispatchRunnable = new TaskRunnable(this, 25);
        setClipChildren(true);
        setClipToPadding(true);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public final void reset() {
        messages.clear();
        removeCallbacks(dispatchRunnable);
        for (int i = 0; i < laneTimes.length; i++) laneTimes[i] = 0;
        // Children are removed from the end, so removal never shifts an index still to be visited,
        // and each running animation is cancelled before its view is detached.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.animate().cancel();
            removeViewAt(i);
        }
    }

    public final void addMessage(String user, String text) {
        String cleanText = text == null ? "" : text.trim();
        if (cleanText.isEmpty()) return;
        while (messages.size() >= 20) messages.pollFirst();
        messages.offerLast(new DanmakuMessage(user == null ? "" : user.trim(), cleanText));
        // Dropping any pending post first means a burst of messages leaves only one dispatch
        // queued.
        removeCallbacks(dispatchRunnable);
        post(dispatchRunnable);
    }

}
