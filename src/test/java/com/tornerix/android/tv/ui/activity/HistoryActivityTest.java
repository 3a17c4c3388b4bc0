/*
 * Saves one History or Keep row in the app's database, opens the matching list screen, taps its
 * first row, and checks which activity the tap starts and with what extras. The row's cid decides
 * the path. The current source's cid leads to VideoActivity with the key split into site and id;
 * any other cid leads to SearchActivity with the title's name.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.VodState;

/**
 * The history and favourites lists: a row of the source in use plays its title; a row
 * whose source is gone searches its name instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HistoryActivityTest {

    @Rule
    public LocalNetwork backend = new LocalNetwork();

    /**
     * Lays the list out at 1080×1920 and idles the main looper so row 0 has a view holder. It
     * clicks that row and returns the next started intent, or null if none was started.
     */
    private static Intent tapFirstRow(HistoryActivity activity) {
        RecyclerView list = activity.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void historyRowResumesTheTitle() {
        History history = new History();
        // "site@@@42" must come back as key extra "site" and id extra "42".
        history.setKey("site@@@42");
        history.setVodName("Title");
        history.setCid(VodState.getCid());
        history.save();
        Intent started = tapFirstRow(Robolectric.buildActivity(HistoryActivity.class).setup().get());
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("site", started.getStringExtra("key"));
        assertEquals("42", started.getStringExtra("id"));
    }

    @Test
    public void favouriteOfAGoneSourceIsSearched() {
        Keep keep = new Keep();
        keep.setKey("site@@@7");
        keep.setVodName("Lost title");
        // A cid other than the loaded source's makes the row count as from a gone source.
        keep.setCid(9999);
        keep.save();
        Intent started = tapFirstRow(Robolectric.buildActivity(KeepActivity.class).setup().get());
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Lost title", started.getStringExtra("keyword"));
    }
}
