/*
 * Drives VideoActivity with a script site against a fresh PlaybackService. start() writes two
 * script sites and a source listing them into a temporary folder, loads that source through
 * VodState and waits for it, and keeps the service's PlayerHolder so tests can read what plays.
 * Each test opens the screen through VideoActivity.intent and acts by clicks, tapped list rows and
 * delivered activity results. It then polls the holder or the screen with waitFor, which idles the
 * main looper between checks. stop() tears down the screen, if one was built, before the service.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.service.PlaybackService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.FreshState;
import unnamed.BackupTaskBase;
import unnamed.PlayerHolder;
import unnamed.VodState;

/**
 * The detail and player screen with a script site: the title's lines and episodes show and the
 * history's episode plays; previous episode and another quality play; keep and
 * download act on the title; a subtitle file is added to the playing item; the
 * player's scan control opens the scanner and a scanned address opens as a title of its own;
 * a late parse of an episode left does not replace the one tapped since; other sites' hits
 * show for a title without detail; a detail is asked for only once the player's service is
 * connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DetailScreenTest {
    /**
     * Episode addresses the script returns; tests compare the holder's URL, the saved history and
     * the download request against these exact strings.
     */
    private static final String E1 = "http://127.0.0.1:9/e1.mp4", E2 = "http://127.0.0.1:9/e2.mp4";

    /**
     * Keeps the screens' background HTTP requests on a local server for each test.
     */
    @Rule
    public LocalNetwork backend = new LocalNetwork();

    /**
     * Holds the scripts, the source file and the subtitle file; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so stop() can destroy the service after each test.
     */
    ServiceController<PlaybackService> service;
    /**
     * Set by open() or by tests that build the screen themselves; it stays null when a test builds
     * none, which stop() allows for.
     */
    ActivityController<VideoActivity> screen;
    /**
     * The service's player holder; tests poll its item, URL and parseTask to see what the screen
     * asked it to play.
     */
    PlayerHolder holder;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The assignment keeps the controller in the field and takes the running service from it
        // in one step.
        PlaybackService playback = (service = FreshState.playbackService()).get();
        holder = playback.holder;

        // Title "none" has no detail; a title "json:ADDRESS" has ADDRESS as its first episode's parser.
        File spider = folder.newFile("site.js");
        // play() with a plain id answers parse 0 and two qualities. For E1 the list is ['HD', E1,
        // 'SD', E1 + '?sd'], so quality position 1 plays E1?sd. detail() gives line L1 two
        // episodes, E1 and E2, in the 'name$url#name$url' form.
        Files.write(spider.toPath(), ("export default {\n"
                + "  detail(id) { return id == 'none' ? {list: []} : {list: [{vod_id: id, vod_name: 'Show', vod_play_from: 'L1',"
                + " vod_play_url: 'E1$' + (id.startsWith('json:') ? id : '" + E1 + "') + '#E2$" + E2 + "'}]}; },\n"
                + "  play(flag, id, flags) { return id.startsWith('json:') ? {parse: 1, playUrl: id, url: 'e1'} : {parse: 0, url: ['HD', id, 'SD', id + '?sd']}; }\n};\n").getBytes(StandardCharsets.UTF_8));
        // The second site only searches: each search returns one hit with id '7', named after the
        // keyword.
        File other = folder.newFile("other.js");
        Files.write(other.toPath(), "export default { search(key, quick) { return {list: [{vod_id: '7', vod_name: key}]}; } };\n".getBytes(StandardCharsets.UTF_8));
        // Lists both scripts as type 3 sites keyed s and t; tests address the first by key "s".
        File source = folder.newFile("source.json");
        Files.write(source.toPath(), ("{\"sites\":[{\"key\":\"s\",\"name\":\"Site\",\"type\":3,\"api\":\"file:/" + spider.getAbsolutePath() + "\"},"
                + "{\"key\":\"t\",\"name\":\"Other\",\"type\":3,\"api\":\"file:/" + other.getAbsolutePath() + "\"}]}").getBytes(StandardCharsets.UTF_8));
        // A one-element array lets the anonymous callback set a flag that waitFor can read.
        boolean[] loaded = new boolean[1];
        VodState.load(com.tornerix.android.tv.bean.Config.find("file:/" + source.getAbsolutePath(), 0), new BackupTaskBase(2) {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }
        });
        // Tests start only after the source has loaded, so site "s" can be found when the screen
        // opens.
        waitFor(() -> loaded[0]);
    }

    @After
    public void stop() {
        // Media3 session ids are global per process: the screen and the service go before the next test.
        if (screen != null) screen.pause().stop().destroy();
        service.destroy();
    }

    /**
     * Checks done up to 500 times, idling the main looper and sleeping 10 ms between checks (about
     * 5 s). It then asserts once more, so a timeout fails the test instead of letting it go on.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens title 42 of site s, named Show, and waits until the holder has been given an item;
     * setup() runs create, start and resume.
     */
    private VideoActivity open() throws Exception {
        screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(RuntimeEnvironment.getApplication(), "s", "42", "Show", null, null, false)).setup();
        VideoActivity activity = screen.get();
        waitFor(() -> holder.item != null);
        return activity;
    }

    /**
     * The list is measured and laid out at 1080×400 and the looper idled so the row at position
     * has a bound view holder. An unbound position gives null, and the click then throws a
     * NullPointerException.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theHistorysEpisodePlaysThenPreviousAndAnotherQuality() throws Exception {
        History history = new History();
        // The key is the site key, "@@@", then the title id, matching what open() passes; the cid
        // is the loaded source's current one.
        history.setKey("s@@@42");
        history.setVodName("Show");
        // The saved episode is E2, so the screen must resume at the second episode rather than the
        // first.
        history.setEpisodeUrl(E2);
        history.setCid(VodState.getCid());
        history.save();
        VideoActivity activity = open();
        waitFor(() -> E2.equals(holder.getUrl()));
        assertEquals("Show", activity.binding.name.getText().toString());
        // Two episodes, from the script's 'E1$…#E2$…' play URL.
        assertEquals(2, activity.episodeAdapter.getItemCount());

        // From E2, previous moves to E1, and the history row is updated to it.
        activity.binding.control.action.prev.performClick();
        waitFor(() -> E1.equals(holder.getUrl()));
        assertEquals(E1, History.find("s@@@42").getEpisodeUrl());

        // Quality position 1 is the SD entry, E1 + "?sd" for the episode now playing.
        tap(activity.binding.quality, 1);
        waitFor(() -> (E1 + "?sd").equals(holder.getUrl()));
    }

    @Test
    public void aQuickDetailWaitsForThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The player's service connects late: below, by hand, once the detail could have answered.
        shadowOf(app).declareActionUnbindable(PlaybackService.BIND_ACTION);
        screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(app, "s", "42", "Show", null, null, false)).setup();
        // About 1 s of idling with no service bound, long enough for the script's detail to arrive
        // before the player exists.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Intent bind = new Intent(app, PlaybackService.class).setAction(PlaybackService.BIND_ACTION);
        // Hands over the binder the service returns for the bind action, as the system would on a
        // real connection; only then must the title show and play.
        screen.get().onServiceConnected(new ComponentName(app, PlaybackService.class), service.get().onBind(bind));
        waitFor(() -> holder.item != null);
        assertEquals("Show", screen.get().binding.name.getText().toString());
    }

    @Test
    public void keepAndDownloadActOnTheTitle() throws Exception {
        VideoActivity activity = open();
        // The first click saves a Keep row under the title's key with its name; the second click
        // below removes it.
        activity.binding.keep.performClick();
        assertNotNull(Keep.find("s@@@42"));
        assertEquals("Show", Keep.find("s@@@42").getVodName());

        // With no history the first episode plays, so the single download request is for E1.
        activity.binding.control.action.download.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(E1, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        activity.binding.keep.performClick();
        assertEquals(null, Keep.find("s@@@42"));
    }

    @Test
    public void aSubtitleFileIsAddedAndAScannedAddressOpens() throws Exception {
        VideoActivity activity = open();
        // A real file whose file: Uri is returned as the picked result; the subtitle added must
        // carry its absolute path.
        File srt = folder.newFile("show+1.srt");
        activity.binding.control.action.text.performClick();
        // The text control opens a dialog; its subtitle-file row is found by its label and
        // clicked, which starts a picker for result.
        ViewGroupFinder.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(com.fengshao.android.inbox.R.string.player_subtitle_file));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers the picked file as a successful result for the exact intent the screen started.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        // The wait ends once fourth is set; its first entry must be a Sub for the picked file.
        waitFor(() -> holder.item.fourth != null);
        assertEquals(srt.getAbsolutePath(), ((Sub) ((java.util.List<?>) holder.item.fourth).get(0)).getUrl());

        activity.binding.control.action.scan.performClick();
        // The scan control starts ScanActivity for result.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Cleared so the later peek sees only what the scan result starts.
        shadowOf(activity).clearNextStartedActivities();
        // The address comes back padded with spaces; the new screen's id must be the trimmed
        // address.
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("address", " http://127.0.0.1:9/pushed.mp4 "));
        // peek does not consume the intent, so it can still be taken and checked below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/pushed.mp4", opened.getStringExtra("id"));
    }

    /** Answers a picked file's name; its content is read through the stream the test registers. */
    public static class PickedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedFileThatFailsToCopyIsNotUsed() throws Exception {
        VideoActivity activity = open();
        // Registers the provider under authority picked.files so name queries for the Uris below
        // reach it.
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        Uri danmaku = Uri.parse("content://picked.files/show.xml");
        Uri subtitle = Uri.parse("content://picked.files/show.srt");
        // Both Uris get a stream whose first read throws, so copying either picked file fails.
        for (Uri uri : new Uri[]{danmaku, subtitle}) {
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new InputStream() {
                @Override
                public int read() throws IOException {
                    throw new IOException("read failed");
                }
            });
        }

        // The danmaku panel's file button starts a picker; the failed copy must end in the
        // danmaku_load_failed toast.
        activity.binding.control.danmakuPanel.file.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(danmaku));
        assertEquals(activity.getString(com.fengshao.android.inbox.R.string.danmaku_load_failed), ShadowToast.getTextOfLatestToast());

        activity.binding.control.action.text.performClick();
        ViewGroupFinder.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(com.fengshao.android.inbox.R.string.player_subtitle_file));
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(subtitle));
        // Runs work posted after the result before the dialog and the subtitle list are checked.
        ShadowLooper.idleMainLooper();
        // When the copy fails, the subtitle dialog stays open and no subtitle is added.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((java.util.List<?>) holder.item.fourth).size());
    }

    @Test
    public void aLateParseDoesNotReplaceTheEpisodeTappedSince() throws Exception {
        // Holds back the parser's answer until the test has tapped another episode.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 takes a free port; serve() blocks on the latch for at most 10 s and then answers
        // a JSON url for the first episode.
        NanoHTTPD parser = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"url\":\"http://127.0.0.1:9/the-first-episode-parsed-late.mp4\"}");
            }
        };
        parser.start();
        // The detail makes this id the first episode's address, and play() answers parse 1 with it
        // as playUrl, so the first episode is sent to this server to be parsed.
        String id = "json:http://127.0.0.1:" + parser.getListeningPort() + "/jx?url=";
        screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(RuntimeEnvironment.getApplication(), "s", id, "Show", null, null, false)).setup();
        // A parseTask means the slow parse of the first episode is under way.
        waitFor(() -> holder.parseTask != null);
        // Episode 1 is E2, which play() answers with parse 0, so it plays without the parser.
        tap(screen.get().binding.episode, 1);
        waitFor(() -> E2.equals(holder.getUrl()));
        // Releases the late answer and gives it about 0.5 s of looper idling to arrive; the holder
        // must still play E2.
        answer.countDown();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(E2, holder.getUrl());
        parser.stop();
    }

    @Test
    public void otherSitesHitsShowForATitleWithoutDetail() throws Exception {
        // Title id none gets an empty detail, and the other site's search, with its single hit,
        // must fill the quick list instead.
        screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(RuntimeEnvironment.getApplication(), "s", "none", "Show", null, null, false)).setup();
        VideoActivity activity = screen.get();
        waitFor(() -> activity.quickAdapter.getItemCount() == 1);
        assertTrue(activity.binding.quick.isShown());
    }

    /** Clicks the view of the given text under root. */
    private static final class ViewGroupFinder {
        /**
         * Searches depth-first from root and clicks the first TextView whose text equals text. If
         * that performClick returns false, the search goes on to later views.
         */
        static boolean clickText(View root, String text) {
            if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
            if (root instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
            }
            return false;
        }
    }
}
