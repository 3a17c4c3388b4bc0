/*
 * Covers two screens. The first test writes a JavaScript spider and a source file into a temporary
 * folder and loads that source through VodState. It then opens FolderActivity for a root vod, goes
 * into a sub-folder, plays a leaf and goes back, checking the breadcrumb and the entry count at
 * each step. The second test puts files on a shadow external storage and checks that FileActivity
 * lists only media and subtitles. The database and spiders are reset before each test, and waitFor
 * polls the main looper.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Vod;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppUtils;
import unnamed.BackupTaskBase;
import unnamed.FreshState;
import unnamed.ItemListener;
import unnamed.LocalBackend;
import unnamed.VodState;

/**
 * The folder screen opens a site's folder, goes down into a sub-folder with a breadcrumb and
 * back up (its entries shown once), and plays a title; the local files screen lists the media
 * and subtitles found on the storage and plays a tapped file.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class BrowseScreensTest {
    /**
     * The rule deletes the spider and source files after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    LocalBackend backend;

    @Before
    public void start() throws Exception {
        FreshState.database();
        FreshState.spiders();
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Polls up to 400 times, 10 ms apart (about 4 s), idling the main looper before each check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lays the list out at a fixed size so a view holder exists for the position before it is
     * clicked.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return "file:/" + file.getAbsolutePath();
    }

    /**
     * The page currently shown in the folder fragment's container. It is null until that fragment
     * is added, which is why the waits check for null first.
     */
    private static ItemListener page(FolderActivity activity) {
        return (ItemListener) activity.getFolderFragment().getChildFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aFolderIsBrowsedDownAndUpAndATitlePlays() throws Exception {
        // For tid 'root' the spider returns one entry tagged as a folder; for any other id it
        // returns one leaf, v1.
        String spider = file("folder.js", "export default { category(tid, pg, filter, extend) { return tid == 'root'"
                + " ? {list: [{vod_id: 'sub', vod_name: 'Sub', vod_tag: 'folder'}]} : {list: [{vod_id: 'v1', vod_name: 'Leaf'}]}; } };\n");
        // An array, because the anonymous task must set a flag that the lambda below reads.
        boolean[] loaded = new boolean[1];
        // The source file lists one site of type 3 whose api points at the spider file written
        // above.
        VodState.load(Config.find(file("source.json", "{\"sites\":[{\"key\":\"s\",\"name\":\"S\",\"type\":3,\"api\":\"" + spider + "\"}]}"), 0),
                new BackupTaskBase(2) {
                    @Override
                    public void onSuccess() {
                        loaded[0] = true;
                    }
                });
        waitFor(() -> loaded[0]);
        // The vod id "root" is what makes the spider answer with the sub-folder.
        Vod root = new com.google.gson.Gson().fromJson("{\"vod_id\":\"root\",\"vod_name\":\"Root\"}", Vod.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started from a plain host activity so its real start intent can be
        // captured and built.
        FolderActivity.start(host, "s", Result.folder(root));
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        waitFor(() -> page(activity) != null && page(activity).adapter.getItemCount() == 1);
        tap(page(activity).recycler, 0);
        // Tapping the folder must load the "sub" category and add a second crumb to the path bar.
        waitFor(() -> "sub".equals(page(activity).typeId) && page(activity).adapter.getItemCount() == 1);
        assertEquals(2, activity.binding.pathBar.getChildCount());
        // Tapping the leaf must start VideoActivity with the site key and the vod id.
        tap(page(activity).recycler, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("s", played.getStringExtra("key"));
        assertEquals("v1", played.getStringExtra("id"));

        activity.onBackPress();
        // The wait also covers the page's pending loads, so a late reply cannot change the count.
        // The looper is then idled once more so the path bar is up to date.
        waitFor(() -> "root".equals(page(activity).typeId) && page(activity).viewModel.pendingTasks.stream().allMatch(Future::isDone));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.binding.pathBar.getChildCount());
        // Going back must show the root's one entry once, not a second copy.
        assertEquals(1, page(activity).adapter.getItemCount());
    }

    @Test
    public void mediaAndSubtitlesOnTheStorageAreListedAndPlayed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        // mkdirs returns false when the folder already exists, so either result is accepted.
        assertTrue(movies.mkdirs() || movies.isDirectory());
        // The uppercase extension must still count as media. With the subtitle counted and
        // notes.txt left out, the list holds two files.
        File movie = new File(movies, "film.MKV");
        Files.write(movie.toPath(), new byte[] {1});
        Files.write(new File(movies, "film.srt").toPath(), new byte[] {1});
        Files.write(new File(movies, "notes.txt").toPath(), new byte[] {1});

        FileActivity activity = Robolectric.buildActivity(FileActivity.class).setup().get();
        waitFor(() -> activity.items.size() == 2);
        int position = activity.items.indexOf(movie);
        tap(activity.binding.recycler, position);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
        // The file is passed as its file Uri string in the id extra.
        assertEquals(Uri.fromFile(movie).toString(), played.getStringExtra("id"));
    }
}
