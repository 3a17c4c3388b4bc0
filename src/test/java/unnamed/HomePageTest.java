/*
 * Exercises the home page's ConfigSelector fragment under Robolectric, using a LocalNetwork rule,
 * a temporary folder for source files and a LocalBackend stored as backend_url. Sources are
 * written as files and loaded through Config.find. Results arrive asynchronously, so waitFor polls
 * a condition while idling the main looper. Clicks are checked through next, which pops the next
 * started activity and asserts its class. The tests cover categories and filters, a failing
 * source, the announcement and shortcuts, the toolbar menu, and switching sources from the import
 * and source sheets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.LocalNetwork;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The VOD home page: categories, their filters and a title opened; the source sheet and
 * the import sheet; the announcement; casting, shortcuts and the live panel;
 * the toolbar menu's favourites and notices.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class HomePageTest {
    @Rule
    public LocalNetwork network = new LocalNetwork();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private String file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Returns the file as a file:/ address, the form these tests pass to Config.find and type
        // into the import sheet.
        return "file:/" + file.getAbsolutePath();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 800 times with 25 ms sleeps, about 20 s in all, and idles the main looper
        // each round so posted UI updates run; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ConfigSelector home() {
        // Page 0 of HomeActivity is the ConfigSelector used by every test.
        return (ConfigSelector) Robolectric.buildActivity(HomeActivity.class).setup().get().getPage(0);
    }

    private static Intent next(ConfigSelector page, Class<?> screen) {
        // getNextStartedActivity removes the entry it returns, so each call must follow its click
        // in the same order.
        Intent intent = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String firstId(ConfigSelector page) {
        ItemListener grid = page.currentPage;
        // Returns an empty string when there is no grid or it has no items, so waitFor keeps
        // polling instead of failing on a missing item.
        return grid == null || grid.adapter.items.isEmpty() ? "" : ((com.tornerix.android.tv.bean.Vod) grid.adapter.items.get(0)).getId();
    }

    @Test
    public void categoriesFilterAndOpenATitle() throws Exception {
        // A type 3 JS site with two classes and a year filter for m. category builds the id from
        // tid, page and year: m + 1 + '' gives "m1", and with 2020 chosen it gives "m12020".
        String site = file("site.js", "export default {\n"
                + " home(filter) { return {class: [{type_id: 'm', type_name: 'Films'}, {type_id: 's', type_name: 'Shows'}],\n"
                + "   filters: {m: [{key: 'year', name: 'Year', value: [{n: '2020', v: '2020'}]}]}}; },\n"
                + " category(tid, pg, filter, extend) { return {list: [{vod_id: tid + pg + (extend.year || ''), vod_name: 'T'}]}; } };\n");
        // The source is set up before home() is called, so the page opens on this JS site.
        Config.find(file("vod.json", "{\"sites\":[{\"key\":\"js\",\"name\":\"JS\",\"type\":3,\"api\":\"" + site + "\"}]}"), 0).update();
        ConfigSelector page = home();
        waitFor(() -> firstId(page).equals("m1"));
        // The two tabs are Films and Shows.
        assertEquals(2, page.adapter.items.size());

        page.binding.filter.performClick();
        java.util.ArrayList<View> chips = new java.util.ArrayList<>();
        // Finds the filter dialog's views by their text "2020"; clicking the first sets
        // extend.year and reloads the grid.
        page.filterDialog.dialog.getWindow().getDecorView().findViewsWithText(chips, "2020", View.FIND_VIEWS_WITH_TEXT);
        chips.get(0).performClick();
        waitFor(() -> firstId(page).equals("m12020"));

        RecyclerView grid = page.currentPage.recycler;
        // The grid is measured and laid out at 1080x1920 by hand so that a view holder exists at
        // position 0 to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The clicked title's id, filter included, reaches VideoActivity as the id extra.
        assertEquals("m12020", next(page, VideoActivity.class).getStringExtra("id"));
    }

    @Test
    public void aSourceThatFailsToLoadTakesTheOldTabsOffTheHome() throws Exception {
        String site = file("tabs.js", "export default { home(filter) { return {class: [{type_id: 'm', type_name: 'Films'}]}; } };\n");
        Config.find(file("good.json", "{\"sites\":[{\"key\":\"js\",\"name\":\"JS\",\"type\":3,\"api\":\"" + site + "\"}]}"), 0).update();
        ConfigSelector page = home();
        waitFor(() -> page.adapter.items.size() == 1);
        // The selected source's file was never written, so loading fails, and the Films tab from
        // the earlier source must be removed.
        page.select(Config.find("file:/" + new File(folder.getRoot(), "missing.json").getAbsolutePath(), 0));
        waitFor(() -> page.adapter.items.isEmpty());
    }

    @Test
    public void announcementShortcutsCastAndLivePanel() throws Exception {
        // The backend's /config reply holds an enabled announcement; the page shows its title and
        // text on two lines.
        backend.reply("/config", 200, "{\"announcement\":{\"enabled\":true,\"title\":\"Hi\",\"text\":\"There\"}}");
        ConfigSelector page = home();
        waitFor(() -> page.binding.announcement.getVisibility() == View.VISIBLE);
        assertEquals("Hi\nThere", page.binding.announcement.getText().toString());

        page.binding.notice.performClick();
        next(page, UpdateNoticeActivity.class);
        page.binding.search.performClick();
        // The search shortcut opens SearchActivity with an empty keyword.
        assertEquals("", next(page, SearchActivity.class).getStringExtra("keyword"));
        page.binding.history.performClick();
        next(page, HistoryActivity.class);
        // A cast session is set only around the click: with a session present, the cast button
        // reopens VideoActivity with cast_restore and the session id. It is cleared straight
        // after, so later tests see no session.
        CloudCookieUtil.castSession = new CloudCookieUtil.CastSession();
        CloudCookieUtil.castSession.id = "v9";
        page.binding.cast.performClick();
        CloudCookieUtil.castSession = null;
        Intent cast = next(page, VideoActivity.class);
        assertTrue(cast.getBooleanExtra("cast_restore", false));
        assertEquals("v9", cast.getStringExtra("id"));

        // The live panel's sources button opens SourceManageActivity with type 1, and its open
        // button starts LiveActivity.
        page.binding.livePanel.findViewById(R.id.liveSources).performClick();
        assertEquals(1, next(page, SourceManageActivity.class).getIntExtra("type", -1));
        page.binding.livePanel.findViewById(R.id.liveOpen).performClick();
        next(page, LiveActivity.class);
    }

    @Test
    public void theToolbarMenuOpensFavouritesAndNotices() {
        ConfigSelector page = home();
        // performIdentifierAction runs the menu item's action directly, without showing the menu.
        page.binding.toolbar.getMenu().performIdentifierAction(R.id.keep, 0);
        next(page, KeepActivity.class);
        page.binding.toolbar.getMenu().performIdentifierAction(R.id.notice, 0);
        next(page, UpdateNoticeActivity.class);
    }

    @Test
    public void importedSourceThenAnotherFromTheSheet() throws Exception {
        String other = file("other.json", "{\"sites\":[]}");
        // other.json is only passed to Config.find, so the test expects it in the source sheet's
        // list while imported.json becomes current.
        Config.find(other, 0);
        String imported = file("imported.json", "{\"sites\":[]}");
        ConfigSelector page = home();
        page.binding.importSource.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) sheet.findViewById(R.id.urlInput)).setText(imported);
        sheet.findViewById(R.id.confirm).performClick();
        waitFor(() -> imported.equals(VodState.instance.getConfig().getUrl()));

        page.binding.siteName.performClick();
        sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = sheet.findViewById(R.id.list);
        // Clicks each row whose text contains the other source's URL; waitFor then expects that
        // source to become current.
        for (int i = 0; i < rows.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, other, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) rows.getChildAt(i).performClick();
        }
        waitFor(() -> other.equals(VodState.instance.getConfig().getUrl()));
    }
}
