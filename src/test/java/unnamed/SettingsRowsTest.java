/*
 * Tests of the settings pages hosted in HomeActivity: page 2 is the SettingsFragment "Mine" and
 * page 3 the DanmakuSettingFragment. Before each test, FreshState resets the database and the
 * spiders, and a new LocalBackend's address is stored under "backend_url"; the backend is stopped
 * after the test. Each test clicks a row's view through the page binding and checks the stored
 * preference, the row's text, the latest dialog, or the next activity started. Process-wide state
 * a test changes, such as VodState's DoH list or WatchPartySession.featureEnabled, is put back in
 * a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.FeedbackActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LocalNetwork;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rows of Mine and of the player settings page: a click steps or saves the
 * setting and shows it, or opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class SettingsRowsTest {
    @Rule
    public LocalNetwork guard = new LocalNetwork();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        // The database and spiders are reset before the backend starts, so no earlier test's
        // sources or rows leak in.
        FreshState.database();
        FreshState.spiders();
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static SettingsFragment mine() {
        // The home activity is brought to resumed before switching to page 2. The cast fails if
        // that page is not a SettingsFragment.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentPage(2);
        return (SettingsFragment) home.getPage(2);
    }

    private static String opened(SettingsFragment page) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive clicks in order.
        return shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dohRowStepsToTheNextServerAndBack() {
        Doh doh = new Doh();
        doh.name = "Local";
        doh.url = "http://127.0.0.1:1/dns-query";
        // The entry is added to VodState's shared list and removed in finally, so later tests see
        // the list unchanged.
        VodState.instance.getDohList().add(doh);
        try {
            SettingsFragment page = mine();
            assertEquals("System", page.binding.dohText.getText().toString());
            // A click moves to the next entry, stores its toString() under "doh" and shows its
            // name. The second click returns to "System", so no other entry lies between the two.
            page.binding.doh.performClick();
            assertEquals(doh.toString(), AppUtils.getStringPreference("doh", ""));
            assertEquals("Local", page.binding.dohText.getText().toString());
            page.binding.doh.performClick();
            assertEquals("System", page.binding.dohText.getText().toString());
        } finally {
            VodState.instance.getDohList().remove(doh);
        }
    }

    @Test
    public void searchThreadsStepOnClickAndAreTypedOnLongClick() {
        SettingsFragment page = mine();
        // One click stores 30 threads, and the row shows the count followed by " threads".
        page.binding.searchThread.performClick();
        assertEquals(30, AppSettings.getSearchThreads());
        assertEquals("30 threads", page.binding.searchThreadText.getText().toString());

        // A long click opens a sheet for typing the count instead. Saving 7 stores it, updates the
        // row and dismisses the sheet.
        page.binding.searchThread.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.text)).setText("7");
        sheet.findViewById(R.id.save).performClick();
        assertEquals(7, AppSettings.getSearchThreads());
        assertEquals("7 threads", page.binding.searchThreadText.getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void watchPartyRowHidesWhenOffAndRowsOpenTheirScreens() {
        // The original flag is saved and restored in finally, because WatchPartySession.INSTANCE
        // outlives this test.
        WatchPartySession session = WatchPartySession.INSTANCE;
        boolean was = session.featureEnabled;
        try {
            session.featureEnabled = false;
            SettingsFragment page = mine();
            HomeActivity home = (HomeActivity) page.requireActivity();
            assertEquals(View.GONE, page.binding.watchParty.getVisibility());
            session.featureEnabled = true;
            // Leaving page 2 and coming back makes the page show again, and its row visibility is
            // recomputed from the flag that is now true.
            home.setCurrentPage(0);
            home.setCurrentPage(2);
            assertEquals(View.VISIBLE, page.binding.watchParty.getVisibility());

            // Each row opens its own screen, and each is read from a separate started intent.
            page.binding.watchParty.performClick();
            assertEquals(WatchPartyActivity.class.getName(), opened(page));
            page.binding.version.performClick();
            assertEquals(UpdateNoticeActivity.class.getName(), opened(page));
            page.binding.feedback.performClick();
            assertEquals(FeedbackActivity.class.getName(), opened(page));
        } finally {
            session.featureEnabled = was;
        }
    }

    @Test
    public void sizeRowCyclesItsLabels() {
        SettingsFragment page = mine();
        // The row cycles 0 Small, 1, 2 Large, then back to 0. Two clicks reach 2, and a third
        // wraps round to 0.
        assertEquals("Small", page.binding.sizeText.getText().toString());
        page.binding.size.performClick();
        page.binding.size.performClick();
        assertEquals(2, AppUtils.getIntPreference(0, "size"));
        assertEquals("Large", page.binding.sizeText.getText().toString());
        page.binding.size.performClick();
        assertEquals(0, AppUtils.getIntPreference(0, "size"));
        assertEquals("Small", page.binding.sizeText.getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsItsSize() throws Exception {
        // 2048 bytes under the jar folder of the cache root give 2048 / 1024 = 2.0 KB, the size
        // the row is expected to show.
        File cached = new File(ExceptionLinker.defaultSource(), "jar/cached.jar");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingsFragment page = mine();
        waitFor(() -> "2.0 KB".equals(page.binding.cacheText.getText().toString()));
        // Clearing deletes the cached file, and the size recomputed afterwards reads "0 B".
        page.binding.cache.performClick();
        waitFor(() -> "0 B".equals(page.binding.cacheText.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void checkForUpdateTurnsChecksOnAndAsksTheBackend() throws Exception {
        // Update checks are stored as off first, so the click is seen to turn them on as well as
        // request /update from the backend.
        AppUtils.putPreference(false, "update");
        SettingsFragment page = mine();
        page.binding.versionUpdate.performClick();
        assertTrue(AppUtils.getBooleanPreference("update", false));
        assertNotNull(backend.await("/update"));
    }

    @Test
    public void backendSheetSavesTheTypedAddress() {
        SettingsFragment page = mine();
        page.binding.backend.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet opens filled in with the current backend address.
        TextView text = sheet.findViewById(R.id.text);
        assertEquals(backend.url(), text.getText().toString());
        sheet.findViewById(R.id.clear).performClick();
        assertEquals("", text.getText().toString());
        // The surrounding spaces are trimmed on save, both in the preference and in the row.
        text.setText(" http://127.0.0.1:9/ ");
        sheet.findViewById(R.id.save).performClick();
        assertEquals("http://127.0.0.1:9/", AppUtils.getStringPreference("backend_url", ""));
        assertEquals("http://127.0.0.1:9/", page.binding.backendText.getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aSourceChosenOnLongClickIsLoaded() throws Exception {
        // The backend serves a one-site source at /vod.json, and it is registered as a config
        // named "Chosen" so that it appears first in the long-click list.
        backend.reply("/vod.json", 200, "{\"sites\":[{\"key\":\"k\",\"name\":\"K\",\"type\":1,\"api\":\"http://127.0.0.1:1/api\"}]}");
        String url = backend.url() + "/vod.json";
        Config.find(url, 0).name("Chosen").update();
        SettingsFragment page = mine();
        page.binding.vod.performLongClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Chosen", list.getListView().getAdapter().getItem(0).toString());
        // Clicking item 0 loads the chosen source. Loading is asynchronous, so the wait ends only
        // when both its URL and its sites are in place.
        list.getListView().performItemClick(null, 0, 0);
        waitFor(() -> VodState.instance.getConfig() != null && url.equals(VodState.instance.getConfig().getUrl())
                && !VodState.instance.getSites().isEmpty());
        assertEquals("k", VodState.instance.getSites().get(0).getKey());
    }

    @Test
    public void playerPageStepsBackgroundAndSavesTheDanmakuApi() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentPage(3);
        DanmakuSettingFragment page = (DanmakuSettingFragment) home.getPage(3);
        // 2 is only the default passed to the getter, so reading 0 shows the click stored a value,
        // and the row names it "Pause".
        page.getBinding().background.performClick();
        assertEquals(0, AppUtils.getIntPreference(2, "background"));
        assertEquals("Pause", page.getBinding().backgroundText.getText().toString());

        page.getBinding().danmakuApi.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.text)).setText("not a url");
        sheet.findViewById(R.id.save).performClick();
        assertTrue(sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.text)).setText("http://127.0.0.1:1/danmu");
        // A valid address is stored as typed, and the row labels it "Custom".
        sheet.findViewById(R.id.save).performClick();
        assertEquals("http://127.0.0.1:1/danmu", AppUtils.getStringPreference("danmaku_api", ""));
        assertEquals("Custom", page.getBinding().danmakuApiText.getText().toString());

        page.getBinding().danmakuApi.performClick();
        sheet = ShadowDialog.getLatestDialog();
        // The default button followed by save stores "", which the row shows as "Default".
        sheet.findViewById(R.id.defaultDanmaku).performClick();
        sheet.findViewById(R.id.save).performClick();
        assertEquals("", AppUtils.getStringPreference("danmaku_api", ""));
        assertEquals("Default", page.getBinding().danmakuApiText.getText().toString());
    }
}
