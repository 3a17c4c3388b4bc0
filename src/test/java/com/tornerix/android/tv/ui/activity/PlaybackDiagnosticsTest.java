/*
 * Runs one Robolectric test that loads a one-episode site from a temporary spider script and opens
 * the video screen on it. The episode's stream points at a local socket that accepts connections
 * but never replies. Once the playback service's holder shows that stream in a buffering state,
 * the main looper's clock is pushed past the buffer timeout. The test then checks the holder's
 * timeout flag and the playback_error report posted to the local backend. The fields keep the
 * controllers, backend and socket so teardown can release them even after a failed assertion.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.media3.common.Player;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.service.PlaybackService;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshState;
import unnamed.AppUtils;
import unnamed.BackupTaskBase;
import unnamed.LocalBackend;
import unnamed.PlayerHolder;
import unnamed.VodState;

/** An episode whose stream never answers buffers past the timeout and a playback_error report reaches /report/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PlaybackDiagnosticsTest {
    @Rule
    public LocalNetwork network = new LocalNetwork();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ServiceController<PlaybackService> service;
    ActivityController<VideoActivity> screen;
    LocalBackend backend;
    ServerSocket silent;

    /**
     * The screen goes through pause, stop and destroy before the service is destroyed. Each step
     * is null-guarded because a test that fails early leaves the later fields unset.
     */
    @After
    public void stop() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        if (backend != null) backend.stop();
        if (silent != null) silent.close();
    }

    /**
     * Polls up to 500 times, each round running the main looper's queued work and then sleeping 10
     * ms, so background threads get about 5 s of real time. The final assertion fails the test if
     * the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aStreamStuckBufferingIsReported() throws Exception {
        backend = new LocalBackend();
        // Stores the local backend's address under "backend_url", so the report is sent here.
        AppUtils.putPreference(backend.url(), "backend_url");
        // Connections are taken by the kernel's backlog but never answered: the player stays buffering.
        silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        String stream = "http://127.0.0.1:" + silent.getLocalPort() + "/e1.mp4";

        Application app = RuntimeEnvironment.getApplication();
        PlaybackService playback = (service = FreshState.playbackService()).get();
        PlayerHolder holder = playback.holder;

        File spider = folder.newFile("site.js");
        // detail returns one title whose single episode "E1" carries the silent stream's address,
        // and play hands that id back unchanged as the url.
        Files.write(spider.toPath(), ("export default {\n"
                + "  detail(id) { return {list: [{vod_id: id, vod_name: 'Show', vod_play_from: 'L1', vod_play_url: 'E1$" + stream + "'}]}; },\n"
                + "  play(flag, id, flags) { return {parse: 0, url: id}; }\n};\n").getBytes(StandardCharsets.UTF_8));
        File source = folder.newFile("source.json");
        Files.write(source.toPath(), ("{\"sites\":[{\"key\":\"s\",\"name\":\"Site\",\"type\":3,\"api\":\"file:/" + spider.getAbsolutePath() + "\"}]}").getBytes(StandardCharsets.UTF_8));
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] loaded = new boolean[1];
        VodState.load(com.tornerix.android.tv.bean.Config.find("file:/" + source.getAbsolutePath(), 0), new BackupTaskBase(2) {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);

        // setup() takes the activity through create, start and resume, which starts loading title
        // "42" of site "s".
        screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(app, "s", "42", "Show", null, null, false)).setup();
        // Both conditions are required: the URL alone could match before the player has actually
        // entered STATE_BUFFERING.
        waitFor(() -> stream.equals(holder.getUrl()) && holder.player.getPlaybackState() == Player.STATE_BUFFERING);

        // Advances the paused main looper's clock by the timeout plus 1000 ms, so the delayed
        // timeout check runs without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerHolder.BUFFER_TIMEOUT_MS + 1000));
        assertTrue(holder.timeoutReported);
        LocalBackend.Call report = backend.await("/report/");
        assertNotNull(report);
        assertTrue(report.body, report.body.contains("playback_error") && report.body.contains("buffer_timeout"));
    }
}
