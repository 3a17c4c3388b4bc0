/*
 * Runs LiveActivity against a LocalBackend that serves a two-channel M3U and is set as
 * backend_url, with a fresh PlaybackService. start() points LiveState at the playlist, opens the
 * screen and waits until channel One plays, so each test begins on the first channel. Tests act
 * through the party button, a control request fed to the shared WatchPartySession singleton, or
 * switchChannel. They then check started activities, the dialog, the holder's URL and messages
 * sent on the session's socket. stop() shuts the backend and destroys the service.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.service.PlaybackService;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.WebSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshState;
import unnamed.AppUtils;
import unnamed.DispatchTask3;
import unnamed.LiveState;
import unnamed.LocalBackend;
import unnamed.PlayerHolder;
import unnamed.WatchPartyRoom;
import unnamed.WatchPartySession;

/**
 * The watch party on the live screen: a logged-out user starting one from a playing channel is sent
 * to the account screen first; a member's request to switch channel, accepted by the host,
 * switches it; a member's own channel switch goes to the host as a request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LiveWatchPartyTest {
    LocalBackend backend;
    PlayerHolder holder;
    ServiceController<PlaybackService> controller;
    LiveActivity activity;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        // Channels One and Two of group News, at one.m3u8 and two.m3u8.
        backend.reply("/live.m3u", 200, "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1:9/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1:9/two.m3u8\n");
        AppUtils.putPreference(backend.url(), "backend_url");
        PlaybackService service = (controller = FreshState.playbackService()).get();
        holder = service.holder;
        // Set before the screen is built, so the screen opens this served playlist.
        LiveState.instance.setConfig(com.tornerix.android.tv.bean.Config.find(backend.url() + "/live.m3u", 1));
        activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The first channel must play once the screen is up.
        waitFor(() -> "http://127.0.0.1:9/one.m3u8".equals(holder.getUrl()));
    }

    @After
    public void stop() {
        backend.stop();
        // Media3 session ids are global per process: the service must go before the next test.
        controller.destroy();
    }

    /**
     * Up to 500 checks, 10 ms apart with the main looper idled, then a final assert so a timeout
     * fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startingAPartyLoggedOutOpensTheAccountScreen() {
        // With no login, the party button must start AccountActivity and set pendingWatchParty.
        activity.binding.party.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.pendingWatchParty);
    }

    @Test
    public void anAcceptedChannelRequestSwitchesTheChannel() throws Exception {
        // A guest's control request asking for the live channel to change to Two.
        JSONObject request = new JSONObject().put("type", "control_request").put("action", "live_channel").put("target", "Two").put("nickname", "Guest");
        // The request goes through DispatchTask3 on the test thread; the idle below runs what it
        // posts, which must show the confirm dialog.
        new DispatchTask3(WatchPartySession.INSTANCE, request, 27).run();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message names the guest and the channel.
        assertEquals(activity.getString(R.string.watch_control_request_channel, "Guest", "Two"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting must switch playback to Two's address and make Two the current channel.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "http://127.0.0.1:9/two.m3u8".equals(holder.getUrl()));
        assertEquals("Two", LiveState.instance.getCurrent().getName());
    }

    @Test
    public void aMembersChannelSwitchIsAskedOfTheHost() throws Exception {
        // A copy-on-write list, readable while the socket proxy adds to it from any thread.
        List<String> sent = new CopyOnWriteArrayList<>();
        WatchPartySession room = WatchPartySession.INSTANCE;
        // member_id 2 against host_member_id 1 makes this device a member of room AB12CD, not its
        // host.
        room.session = new WatchPartyRoom(new JSONObject("{\"member_id\":2,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1}}"));
        // The socket is replaced by a proxy that records each sent text; send returns true as the
        // text is added.
        room.socketClient.socket = (WebSocket) Proxy.newProxyInstance(WebSocket.class.getClassLoader(), new Class[]{WebSocket.class},
                (proxy, method, args) -> method.getName().equals("send") && sent.add(String.valueOf(args[0])));
        try {
            // Index 1 is channel Two. As a member, the switch must go out as a live_channel
            // request naming Two, while playback stays on One.
            activity.switchChannel(1);
            assertTrue(sent.stream().anyMatch(text -> text.contains("\"action\":\"live_channel\"") && text.contains("\"target\":\"Two\"")));
            assertEquals("http://127.0.0.1:9/one.m3u8", holder.getUrl());
        } finally {
            // The session is a shared singleton, so it leaves even if an assert fails, keeping
            // this room out of later tests.
            room.leave();
        }
    }
}
