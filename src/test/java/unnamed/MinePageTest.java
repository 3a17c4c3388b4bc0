/*
 * Builds HomeActivity with Robolectric, switches it to page 2 and drives the SettingsFragment
 * found there through its view binding. Before each test the database is reset and the backend_url
 * preference is pointed at a LocalBackend, so network calls land on loopback. After each test the
 * backend is stopped and the night mode is reset. Every click is followed by idling the main
 * looper, and the screens started are read from the activity shadow's queue of started intents.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.BackupRestoreActivity;
import com.tornerix.android.tv.ui.activity.CloudActivity;
import com.tornerix.android.tv.ui.activity.ContactAuthorActivity;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "Mine" page: the account card, the source, cloud, history, favourites, local
 * files, contact and backup rows open their screens; the theme sheet and the incognito row store
 * their choice and show it; the history preview resumes its title or searches it; backup and
 * restore run from their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MinePageTest {
    private LocalBackend backend;
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        FreshState.database();
        backend = new LocalBackend();
        // Written after the backend exists, because its URL carries the port chosen at random.
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
        // The theme test changes AppCompat's default night mode, which is static and would
        // otherwise carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private SettingsFragment mine() {
        // The main looper is idled after the page switch, so work posted by it runs before getPage
        // is called.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) home.getPage(2);
    }

    /** Clicks the row and gives the screen it started. */
    private Intent open(View row) {
        // Empties the queue of intents started so far, so the one read after the click belongs to
        // this row.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, View row) {
        assertEquals(screen.getName(), open(row).getComponent().getClassName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 800 rounds of 25 ms, about twenty seconds. The main looper is idled each round so
        // results posted back from background threads are delivered, and the last assert fails the
        // test if the condition never held.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void rowsOpenTheirScreens() {
        FragmentSettingBinding rows = mine().binding;
        assertOpens(AccountActivity.class, rows.profileCard);
        assertOpens(AccountActivity.class, rows.profileEdit);
        Intent vod = open(rows.vod);
        assertEquals(SourceManageActivity.class.getName(), vod.getComponent().getClassName());
        // The vod and live rows open the same source screen and are told apart by the type extra,
        // 0 for vod and 1 for live; -1 is returned only when the extra is missing.
        assertEquals(0, vod.getIntExtra("type", -1));
        assertEquals(1, open(rows.live).getIntExtra("type", -1));
        assertOpens(CloudActivity.class, rows.cloudQuick);
        assertOpens(KeepActivity.class, rows.keepAsset);
        assertOpens(FileActivity.class, rows.localFile);
        assertOpens(HistoryActivity.class, rows.historyAsset);
        assertOpens(ContactAuthorActivity.class, rows.profileContact);
        assertOpens(BackupRestoreActivity.class, rows.backupRestore);
    }

    @Test
    public void aLongPressListsTheSavedSources() {
        // The long-press dialog is expected to list this one live config as its single item.
        com.tornerix.android.tv.bean.Config.find("http://127.0.0.1:9/live.m3u", 1);
        SettingsFragment page = mine();
        page.binding.live.performLongClick();
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("http://127.0.0.1:9/live.m3u", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void theAccountCardShowsTheSignedInUser() {
        SettingsFragment page = mine();
        assertEquals(home.getString(R.string.account_login), page.binding.profileEdit.getText().toString());
        AppUtils.putPreference("token", "account_token");
        AppUtils.putPreference("amy", "account_username");
        // onResume is called by hand so the card reads again the token and user name written just
        // above.
        page.onResume();
        assertEquals("amy", page.binding.profileTitle.getText().toString());
        assertEquals(home.getString(R.string.account_manage), page.binding.profileEdit.getText().toString());
    }

    @Test
    public void theThemeSheetStoresAndShowsTheChoice() {
        SettingsFragment page = mine();
        page.binding.theme.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.themeDark).performClick();
        // Choosing dark stores 2 under theme_mode (the 1 is only the getter's default), updates
        // the row's label and sets AppCompat's night mode to YES.
        assertEquals(2, AppUtils.getIntPreference(1, "theme_mode"));
        assertEquals(home.getString(R.string.theme_mode_dark), page.binding.themeText.getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void incognitoTogglesAndShowsItsState() {
        SettingsFragment page = mine();
        page.binding.incognito.performClick();
        assertTrue(AppSettings.isIncognito());
        assertEquals(home.getString(R.string.setting_on), page.binding.incognitoText.getText().toString());
        page.binding.incognito.performClick();
        assertEquals(false, AppSettings.isIncognito());
        assertEquals(home.getString(R.string.setting_off), page.binding.incognitoText.getText().toString());
    }

    @Test
    public void theHistoryPreviewResumesOrSearches() {
        // The vod config is swapped for one on loopback, so the saved history's cid matches the
        // current source; the old config is put back after the first click.
        com.tornerix.android.tv.bean.Config before = VodState.instance.config;
        VodState.instance.config = com.tornerix.android.tv.bean.Config.find("http://127.0.0.1:9/vod.json", 0);
        History history = new History();
        // The key joins a site and an id with @@@; the resume intent carries the part after it,
        // 42, as its id extra.
        history.setKey("site@@@42");
        history.setVodName("Title");
        history.setCid(VodState.getCid());
        history.save();
        SettingsFragment page = mine();
        assertEquals("Title", page.binding.historyPreviewName.getText().toString());
        Intent play = open(page.binding.historyPreview);
        VodState.instance.config = before;
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("42", play.getStringExtra("id"));

        // A cid that doesn't match the current source turns the same click into a search for the
        // title.
        page.history.setCid(9999);
        Intent search = open(page.binding.historyPreview);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Title", search.getStringExtra("keyword"));
    }

    @Test
    public void backupAndRestoreRunFromTheirRows() throws Exception {
        // Granting MANAGE_EXTERNAL_STORAGE lets the storage-manager check pass for the backup and
        // restore rows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Robolectric has no external storage volume, whose first dir Environment.isExternalStorageManager() reads.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        SettingsFragment page = mine();
        page.binding.backup.performClick();
        // The backup finishes off the main thread, so the test polls until exactly one backup file
        // exists; restore is then expected to show a RestoreDialogFragment.
        waitFor(() -> CloudAdapter.backupFiles().size() == 1);
        page.binding.restore.performClick();
        waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RestoreDialogFragment));
    }
}
