/*
 * Tests the VOD source manager screen against a local backend that serves two one-site configs,
 * /a.json and /b.json. Saved Config rows fill the screen's list, and the helpers lay that list out
 * and find a row by URL or a view by its text. Each test then checks the current-source labels,
 * VodState's loaded sites and the backend's recorded calls. start() deletes every type-0 Config
 * first, so rows left by earlier tests in the same database do not shift positions.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.LocalBackend;
import unnamed.VodState;

/**
 * The VOD source manager: a listed source is loaded when tapped and a typed address is imported;
 * the current one is copied, checked, reloaded and, when deleted, replaced by the next.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class SourceManageTest {
    LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        // Each config lists one site, keyed "a" or "b", so the loaded site's key shows which
        // source is current.
        backend.reply("/a.json", 200, "{\"sites\":[{\"key\":\"a\",\"name\":\"A\"}]}");
        backend.reply("/b.json", 200, "{\"sites\":[{\"key\":\"b\",\"name\":\"B\"}]}");
        AppUtils.putPreference(backend.url(), "backend_url");
        // The database outlives a test in this process: only this test's sources are listed.
        for (Config config : Config.getAll(0)) config.delete();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Same polling loop as in the other tests, but it idles the main looper through its shadow; it
     * fails if the condition is still false after 500 rounds of 10 ms.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Measures and lays out the list at 1080x1920 so the requested position has a view holder;
     * without layout, findViewHolderForAdapterPosition returns null.
     */
    private static View row(SourceManageActivity activity, int position) {
        RecyclerView list = activity.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the adapter index of the Config with this URL, or -1 when it is not listed.
     */
    private static int position(SourceManageActivity activity, String url) {
        for (int i = 0; i < activity.adapter.items.size(); i++) if (((Config) activity.adapter.items.get(i)).getUrl().equals(url)) return i;
        return -1;
    }

    private SourceManageActivity screen() {
        return Robolectric.buildActivity(SourceManageActivity.class).setup().get();
    }

    @Test
    public void aTappedSourceIsLoadedCopiedAndChecked() throws Exception {
        String a = backend.url() + "/a.json", b = backend.url() + "/b.json";
        Config.find(a, 0).name("Alpha").save();
        Config.find(b, 0).name("Beta").save();
        SourceManageActivity activity = screen();
        assertTrue(position(activity, a) >= 0);
        // Tapping Beta's row loads it; the current URL label changes only after the load finishes,
        // so the test waits on it.
        row(activity, position(activity, b)).performClick();
        waitFor(() -> b.equals(activity.binding.currentUrl.getText().toString()));
        assertEquals("b", VodState.instance.getSites().get(0).getKey());
        assertEquals("Beta", activity.binding.currentName.getText().toString());

        activity.binding.copyCurrent.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(b, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Counts the /b.json fetches so far; reload passes only if at least one more fetch
        // arrives.
        long fetched = backend.calls.stream().filter(call -> call.path.equals("/b.json")).count();
        activity.binding.reloadCurrent.performClick();
        waitFor(() -> backend.calls.stream().filter(call -> call.path.equals("/b.json")).count() > fetched);

        // Check is done once the status label shows source_status_available.
        activity.binding.checkCurrent.performClick();
        String available = activity.getString(R.string.source_status_available);
        waitFor(() -> available.equals(activity.binding.currentStatus.getText().toString()));
    }

    @Test
    public void aTypedAddressIsImportedAndDeletingTheCurrentLoadsTheNext() throws Exception {
        String a = backend.url() + "/a.json", b = backend.url() + "/b.json";
        Config.find(b, 0).name("Beta").save();
        SourceManageActivity activity = screen();
        activity.binding.addSource.performClick();
        // The input's root view is the bottom sheet's window, which also holds the import button.
        View sheet = activity.bottomSheet.findViewById(R.id.input).getRootView();
        ((TextView) sheet.findViewById(R.id.input)).setText("My source " + a);
        sheet.findViewById(R.id.importSource).performClick();
        waitFor(() -> a.equals(activity.binding.currentUrl.getText().toString()));
        assertEquals("a", VodState.instance.getSites().get(0).getKey());
        assertEquals("My source", Config.find(a, 0).getName());
        assertTrue(position(activity, b) >= 0);

        // A long press opens a dialog; its label_clear button deletes source a, and the next
        // source, b, becomes current.
        row(activity, position(activity, a)).performLongClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.label_clear)).performClick();
        waitFor(() -> b.equals(activity.binding.currentUrl.getText().toString()));
        assertEquals("b", VodState.instance.getSites().get(0).getKey());
        for (Config config : Config.getAll(0)) assertFalse(a.equals(config.getUrl()));
        assertEquals(-1, position(activity, a));
    }
}
