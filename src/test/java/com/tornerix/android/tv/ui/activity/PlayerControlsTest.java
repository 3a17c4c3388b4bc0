/*
 * Exercises the video screen's control buttons on a two-episode title built from a temporary
 * spider script, with a fresh database, spiders, local backend and playback service for each test.
 * The first test drives next, the broadcast "previous" action, speed, scale, loop and the
 * other-player chooser, reading the results from the service's PlayerHolder, the history table and
 * the started intents. The second test makes this device a non-host watch-party member whose
 * socket is replaced by a recorder. It then checks that seek, episode and pause become
 * control_request messages while local playback stays on the first episode.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.service.PlaybackService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.WebSocket;

import org.json.JSONObject;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.BackupTaskBase;
import unnamed.FreshState;
import unnamed.LocalBackend;
import unnamed.PlaybackActions;
import unnamed.PlayerHolder;
import unnamed.StringUtil;
import unnamed.VodState;
import unnamed.WatchPartyRoom;
import unnamed.WatchPartySession;

/**
 * The player controls a user taps most and the external player on a two-episode title:
 * next episode (and the toast past the last), the picture-in-picture "previous" action, fast speed, scale, loop, and the other-player chooser;
 * a watch-party member's seek and episode pick go to the host as requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PlayerControlsTest {
    /**
     * The tests only compare these addresses with the holder's current URL; none of them checks
     * that the streams load.
     */
    private static final String E1 = "http://127.0.0.1:9/e1.mp4", E2 = "http://127.0.0.1:9/e2.mp4";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    LocalBackend backend;
    ServiceController<PlaybackService> service;
    ActivityController<VideoActivity> screen;
    PlayerHolder holder;

    /**
     * Runs before each test, so every test starts from the same loaded source and a new service
     * and backend.
     */
    @Before
    public void start() throws Exception {
        FreshState.database();
        FreshState.spiders();
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
        PlaybackService playback = (service = FreshState.playbackService()).get();
        holder = playback.holder;

        File spider = folder.newFile("site.js");
        // vod_play_url holds two name$url pairs joined by '#', which gives episodes E1 and E2
        // under line L1.
        Files.write(spider.toPath(), ("export default {\n"
                + "  detail(id) { return {list: [{vod_id: id, vod_name: 'Show', vod_play_from: 'L1',"
                + " vod_play_url: 'E1$" + E1 + "#E2$" + E2 + "'}]}; },\n"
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
    }

    @After
    public void stop() {
        // Media3 session ids are global per process: the screen and the service go before the next test.
        if (screen != null) screen.pause().stop().destroy();
        // Not null-guarded, unlike screen, because start() always assigns service and backend.
        service.destroy();
        backend.stop();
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
    public void nextSpeedScaleLoopAndTheExternalPlayer() throws Exception {
        screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(RuntimeEnvironment.getApplication(), "s", "42", "Show", null, null, false)).setup();
        VideoActivity activity = screen.get();
        waitFor(() -> E1.equals(holder.getUrl()));

        // Next moves from E1 to E2, and the history row keyed "s@@@42" records E2 as the episode.
        activity.binding.control.action.next.performClick();
        waitFor(() -> E2.equals(holder.getUrl()));
        assertEquals(E2, History.find("s@@@42").getEpisodeUrl());
        // On the last episode, next shows the player_next toast and leaves playback on E2.
        activity.binding.control.action.next.performClick();
        assertEquals(activity.getString(R.string.player_next), ShadowToast.getTextOfLatestToast());
        assertEquals(E2, holder.getUrl());
        // The picture-in-picture "previous" action is a broadcast within the app to ActionReceiver.
        activity.sendBroadcast(new Intent(PlaybackActions.ACTION_PREV).setPackage(activity.getPackageName()));
        waitFor(() -> E1.equals(holder.getUrl()));

        // A long press on speed plays at the stored fast speed (4x), a second one back at 1x.
        activity.binding.control.action.speed.performLongClick();
        assertEquals(4.0f, holder.player.getPlaybackParameters().speed, 0.001f);
        // The speed button's label is the holder's own formatting of 4.0, so the test does not
        // depend on the label format.
        assertEquals(holder.formatSpeed(4.0f), ((TextView) activity.binding.control.action.speed).getText().toString());
        activity.binding.control.action.speed.performLongClick();
        assertEquals(1.0f, holder.player.getPlaybackParameters().speed, 0.001f);

        // One click sets scale index 1, which maps to RESIZE_MODE_FIT and to item 1 of the
        // select_scale labels.
        activity.binding.control.action.scale.performClick();
        assertEquals(1, activity.getScale());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.binding.video.getResizeMode());
        assertEquals(StringUtil.getArray(R.array.select_scale)[1], ((TextView) activity.binding.control.action.scale).getText().toString());

        // Each click toggles between REPEAT_MODE_ONE and REPEAT_MODE_OFF.
        activity.binding.control.action.loop.performClick();
        assertEquals(Player.REPEAT_MODE_ONE, holder.player.getRepeatMode());
        activity.binding.control.action.loop.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, holder.player.getRepeatMode());

        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.other.player";
        other.activityInfo.name = "org.other.player.Play";
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(E1), "video/*");
        PackageManager packages = activity.getPackageManager();
        shadowOf(packages).addResolveInfoForIntent(view, other);
        activity.binding.control.action.player.performClick();
        // The chooser is started for a result with request code 1001, and its wrapped view intent
        // carries E1 and the title "Show".
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(E1), target.getData());
        assertEquals("Show", String.valueOf(target.getCharSequenceExtra("title")));
    }

    @Test
    public void aRoomMembersSeekPauseAndEpisodePickGoToTheHost() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        WatchPartySession room = WatchPartySession.INSTANCE;
        // member_id 2 differs from host_member_id 1, so this device is a member rather than the
        // host. The room's media names the same site, title, line and first episode that the
        // screen opens below.
        room.session = new WatchPartyRoom(new JSONObject("{\"member_id\":2,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1,"
                + "\"media\":{\"type\":\"vod\",\"site_key\":\"s\",\"vod_id\":\"42\",\"line\":\"L1\",\"episode\":\"E1\"}}}"));
        // Each send call records its text in sent instead of going over a network.
        room.socketClient.socket = (WebSocket) Proxy.newProxyInstance(WebSocket.class.getClassLoader(), new Class[]{WebSocket.class},
                (proxy, method, args) -> method.getName().equals("send") && sent.add(String.valueOf(args[0])));
        try {
            screen = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(RuntimeEnvironment.getApplication(), "s", "42", "Show", null, null, false)).setup();
            VideoActivity activity = screen.get();
            waitFor(() -> E1.equals(holder.getUrl()));
            // From the start of E1, forward is expected to yield a seek request with position_ms
            // 10000, as asserted below.
            activity.binding.control.action.forward.performClick();
            RecyclerView episodes = activity.binding.episode;
            // Measuring and laying out the episode list at 1080x400 creates the view holders;
            // findViewHolderForAdapterPosition returns null for items that have not been laid out.
            episodes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            episodes.layout(0, 0, 1080, 400);
            ShadowLooper.idleMainLooper();
            // Position 1 is episode E2.
            episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
            service.get().controls.run("pause", new java.util.HashMap<>());
            assertTrue(sent.stream().anyMatch(text -> text.contains("control_request") && text.contains("\"action\":\"pause\"")));
            assertTrue(sent.stream().anyMatch(text -> text.contains("control_request") && text.contains("\"action\":\"seek\",\"position_ms\":10000")));
            assertTrue(sent.stream().anyMatch(text -> text.contains("control_request") && text.contains("\"action\":\"episode\"") && text.contains("\"target\":\"E2\"")));
            // Still E1: the member's seek and episode pick went to the host as requests and were
            // not applied locally.
            assertEquals(E1, holder.getUrl());
        } finally {
            // Leaves the singleton session so that its room and recording socket do not carry into
            // other tests.
            room.leave();
        }
    }
}
