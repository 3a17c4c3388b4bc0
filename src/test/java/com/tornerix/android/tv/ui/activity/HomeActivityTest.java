/*
 * Drives HomeActivity under Robolectric with the LocalNetwork rule. The page tests read each
 * page's hidden flag and currentPage after clicks and a back press. The rotation test feeds
 * onConfigurationChanged a changed copy of the configuration. The shared-file tests write a
 * one-channel playlist to a temp file, hand it to the home as a view or send intent, and wait for
 * LiveActivity to start. The last test loads a source after the home is built and polls the first
 * page's site name.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.tornerix.android.tv.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackupTaskBase;
import unnamed.ConfigSelector;
import unnamed.SettingsFragment;
import unnamed.VodState;

/**
 * The launcher: its four pages, the "player" row of Mine opening the player settings page and back
 * returning; a rotation reloads the home once; a shared .m3u file or text list becomes
 * the live source and opens the live screen; a source loaded elsewhere shows on the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeActivityTest {

    @Rule
    public LocalNetwork backend = new LocalNetwork();

    @Test
    public void pagesSwitchByHideAndShow() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // After setup only page 0 is visible; pages 1 to 3 are hidden.
        assertFalse(home.getPage(0).isHidden());
        for (int page = 1; page < 4; page++) assertTrue(home.getPage(page).isHidden());

        // With page 2 current, clicking its player row must hide page 2 and show page 3.
        home.setCurrentPage(2);
        ((SettingsFragment) home.getPage(2)).binding.player.performClick();
        assertTrue(home.getPage(2).isHidden());
        assertFalse(home.getPage(3).isHidden());

        // Back from page 3 must make page 2 current and visible again.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, home.currentPage);
        assertFalse(home.getPage(2).isHidden());
    }

    @Test
    public void rotationIsTakenOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Configuration turned = new Configuration(home.getResources().getConfiguration());
        // Picks the orientation opposite lastOrientation, so a change is reported whatever the
        // default is.
        turned.orientation = home.lastOrientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        home.onConfigurationChanged(turned);
        // Runs what the change posted; lastOrientation must then hold the new orientation.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(turned.orientation, home.lastOrientation);
    }

    @Test
    public void sharedPlaylistBecomesTheLiveSource() throws Exception {
        File list = playlist(".m3u");
        opensLive(new Intent(Intent.ACTION_VIEW, Uri.fromFile(list)));
        // The live config's URL ends with the shared file's name.
        assertTrue(unnamed.LiveState.instance.getConfig().getUrl().endsWith(list.getName()));
    }

    @Test
    public void sharedTextListLoadsAsLive() throws Exception {
        File list = playlist(".txt");
        // The .txt file holds the same M3U text; it arrives as a send intent's stream instead of a
        // view intent's data.
        opensLive(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(list)));
        assertTrue(unnamed.LiveState.instance.getConfig().getUrl().endsWith(list.getName()));
    }

    @Test
    public void aSourceLoadedElsewhereShowsOnHome() throws Exception {
        unnamed.FreshState.database();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File site = File.createTempFile("site", ".js");
        Files.write(site.toPath(), "export default { home(filter) { return {class: []}; } };\n".getBytes(StandardCharsets.UTF_8));
        File source = File.createTempFile("source", ".json");
        Files.write(source.toPath(), ("{\"sites\":[{\"key\":\"elsewhere\",\"name\":\"Elsewhere\",\"type\":3,\"api\":\"file:/" + site.getAbsolutePath() + "\"}]}").getBytes(StandardCharsets.UTF_8));
        // The source is loaded after the home is built, so the home must pick it up while open.
        VodState.load(com.tornerix.android.tv.bean.Config.find("file:/" + source.getAbsolutePath(), 0), new BackupTaskBase(2));
        TextView siteName = ((ConfigSelector) home.getPage(0)).binding.siteName;
        // Polls up to 400 times, 25 ms apart (about 10 s), until page 0 shows the new site's name.
        for (int i = 0; i < 400 && !"Elsewhere".contentEquals(siteName.getText()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Elsewhere", siteName.getText().toString());
    }

    private static File playlist(String suffix) throws Exception {
        File list = File.createTempFile("channels", suffix);
        // One channel, One, in group News, at a local address.
        Files.write(list.toPath(), "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:9/one.m3u8\n".getBytes(StandardCharsets.UTF_8));
        return list;
    }

    /** Opens home with intent and waits for it to open the live screen. */
    private static void opensLive(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Robolectric has no external storage volume, whose first dir Environment.isExternalStorageManager() reads.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // setup() delivers the intent to a fully resumed home.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Intent started = null;
        // Up to 400 rounds of 50 ms (about 20 s). Each round idles the main looper and takes
        // started intents, dropping any that are not LiveActivity.
        for (int i = 0; i < 400 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(controller.get()).getNextStartedActivity();
            while (started != null && !LiveActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(controller.get()).getNextStartedActivity();
            }
        }
        assertTrue(started != null);

        // Re-created from its saved state, home does not open the handled link again.
        controller.recreate();
        // About 2 s of idling gives a repeated open time to appear before the queue is checked
        // empty.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
