/*
 * Drives the video and live screens against the PlaybackService's shared PlayerHolder, using a
 * local NanoHTTPD server as both the playlist source and the report backend. Each test opens a
 * screen, waits on the main looper until the holder shows the expected URL or item, and then
 * compares the screen's labels, adapters or live state with it. The server answers /locked.json
 * with a password-protected group and every other path with a two-channel M3U playlist. The
 * service is destroyed after each test.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.service.PlaybackService;

import fi.iki.elonen.NanoHTTPD;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshState;
import unnamed.LiveState;
import unnamed.PlayerApi;
import unnamed.PlayerHolder;

/**
 * The player screens through PlaybackService: an address opened in the video screen is shown and
 * played; the live screen plays a playlist's channel and switches channels, and a
 * kept channel in a locked group waits for its password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PlayerScreensTest {
    NanoHTTPD server;
    PlayerHolder holder;
    ServiceController<PlaybackService> controller;

    @Before
    public void start() throws Exception {
        // Bound to loopback on a free port. /locked.json returns one group "Locked" with password
        // "1234", and any other path returns the playlist of channels One and Two in group News.
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().equals("/locked.json")) return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "[{\"group\":\"Locked\",\"pass\":\"1234\",\"channel\":[{\"name\":\"One\",\"urls\":[\"http://127.0.0.1:9/one.m3u8\"]}]}]");
                String playlist = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:9/one.m3u8\n"
                        + "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1:9/two.m3u8\n";
                return newFixedLengthResponse(Response.Status.OK, "text/plain", playlist);
            }
        };
        // Starts the server with a 5000 ms socket read timeout as a daemon, so its thread does not
        // keep the JVM alive.
        server.start(5000, true);
        // Reports of the failing test streams go to this server, not to the default backend.
        unnamed.AppUtils.putPreference("http://127.0.0.1:" + server.getListeningPort(), "backend_url");
        PlaybackService service = (controller = FreshState.playbackService()).get();
        holder = service.holder;
    }

    @After
    public void stop() {
        server.stop();
        // Media3 session ids are global per process: the service must go before the next test.
        controller.destroy();
    }

    /**
     * Polls up to 500 times, running the main looper's queued work and then sleeping 10 ms each
     * round, and fails if the condition is still false at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void anOpenedAddressIsShownAndPlayedThroughThePlaybackService() throws Exception {
        String url = "http://127.0.0.1:9/movie.mp4";
        // PlayerApi.PUSH stands in for a site key, so the address itself is played with "Movie" as
        // its title.
        Intent intent = VideoActivity.intent(RuntimeEnvironment.getApplication(), PlayerApi.PUSH, url, "Movie", null, null, false);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> holder.item != null);
        assertEquals(url, holder.getUrl());
        // The screen and the holder report the same session id, which shows the screen is attached
        // to the service's player.
        assertEquals(activity.getSessionId(), holder.getSessionId());
        assertEquals("Movie", activity.binding.name.getText().toString());
        // A directly opened address yields exactly one episode.
        assertEquals(1, activity.episodeAdapter.getItemCount());
    }

    @Test
    public void aWavFileOpenedByItsAddressIsTitledByItsNameAndPlays() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openUrl starts the video screen from the host activity; the test builds VideoActivity
        // from the intent it started.
        VideoActivity.openUrl(host, "file:///sdcard/alpha-tone.wav");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> holder.item != null);
        // The title is taken from the file name without its ".wav" extension.
        assertEquals("alpha-tone", activity.binding.name.getText().toString());
    }

    @Test
    public void theLiveScreenPlaysTheFirstChannelAndSwitches() throws Exception {
        // Playlist URL on this server; any path other than /locked.json returns the two-channel
        // M3U.
        LiveState.instance.setConfig(com.tornerix.android.tv.bean.Config.find("http://127.0.0.1:" + server.getListeningPort() + "/live.m3u", 1));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        waitFor(() -> "http://127.0.0.1:9/one.m3u8".equals(holder.getUrl()));
        // Switching by 1 moves playback from channel One to Two, and LiveState's current channel
        // follows.
        activity.switchChannel(1);
        waitFor(() -> "http://127.0.0.1:9/two.m3u8".equals(holder.getUrl()));
        assertEquals("Two", LiveState.instance.getCurrent().getName());
    }

    @Test
    public void aKeptChannelInALockedGroupWaitsForItsPassword() throws Exception {
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/locked.json";
        Live kept = new Live(url, url);
        // The kept key is group and channel joined by "@@@", naming channel One in the locked
        // group.
        kept.setKeep("Locked@@@One");
        kept.save();
        LiveState.instance.setConfig(com.tornerix.android.tv.bean.Config.find(url, 1));
        Robolectric.buildActivity(LiveActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // About half a second more of looper work and real time, so that any playback that would
        // start without the password has a chance to do so.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The password dialog is shown and nothing has been given to the player.
        assertNull(holder.getUrl());
    }
}
