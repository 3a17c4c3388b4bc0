/*
 * These tests drive a member's player through a dynamic Proxy whose answers come from the fields
 * state, position and buffered; seekTo and setPlaybackSpeed are recorded as text in calls. follow
 * sets a fresh host state and calls syncPlayer once. Other tests run SessionTask and advance
 * Robolectric's main looper so the 1-second loop ticks. Between them, the tests check the drift
 * thresholds for seeking and speed nudges, the host's own host_state reports, a state deferred
 * while buffering, and the refusal of other watch protocols.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The room's 1 s sync loop once connected: the host telling the room, a member's player following
 * it, also after buffering; the watch protocol gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchSyncTest {
    final List<String> calls = new ArrayList<>();
    long position;
    long buffered;
    int state = Player.STATE_READY;
    WatchPartySession session;

    @Before
    public void setUp() throws Exception {
        // Unlisted methods return false for boolean and null otherwise. A newly used unlisted
        // method with an int or long result would therefore fail when unboxed, so it needs its own
        // case.
        Player player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getPlaybackState": return state;
                case "getCurrentPosition": return position;
                case "getBufferedPosition": return buffered;
                case "getPlaybackParameters": return PlaybackParameters.DEFAULT;
                case "isPlaying": return true;
                // This records the target, for example "seek 20003". The tests match only a
                // prefix, because a few milliseconds pass between follow and the seek.
                case "seekTo": calls.add("seek " + args[0]); return null;
                // args[0] is a float, so the text reads "speed 1.02".
                case "setPlaybackSpeed": calls.add("speed " + args[0]); return null;
                case "getDuration": return 0L;
                default: return method.getReturnType() == boolean.class ? false : null;
            }
        });
        session = new WatchPartySession();
        // Member 2 with host 1 makes this session a follower.
        session.session = new WatchPartyRoom(new JSONObject("{\"member_id\":2,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1}}"));
        session.player = new PlayerBridge(() -> player, null, () -> false);
    }

    void follow(long hostPositionMs) throws Exception {
        // The state is stamped with the current time, so the tests' numbers treat drift as
        // hostPositionMs minus position.
        session.serverState = new JSONObject().put("position_ms", hostPositionMs).put("playback_state", "playing")
                .put("speed", 1.0).put("server_time_ms", System.currentTimeMillis());
        session.syncPlayer(false);
    }

    @Test
    public void driftOverEightSecondsSeeksAtMostOncePer15Seconds() throws Exception {
        position = 10_000;
        follow(20_000);
        // 20000 - 10000 = 10 s, which is over 8 s, so the player seeks.
        assertTrue(calls.get(0).startsWith("seek 20"));
        calls.clear();
        follow(40_000);
        // A 30 s drift right after the first seek brings no call, because it falls within the 15 s
        // limit.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void driftOf1_5To8SecondsNudgesTheSpeedWhenEnoughIsBuffered() throws Exception {
        position = 10_000;
        buffered = 25_000;
        follow(13_000);
        // 13000 - 10000 = +3 s behind, with 15 s buffered ahead, so playback speeds up.
        assertEquals(List.of("speed 1.02"), calls);
        calls.clear();
        follow(7_000);
        // 7000 - 10000 = -3 s, so playback slows.
        assertEquals(List.of("speed 0.98"), calls);
        calls.clear();
        buffered = 15_000;
        follow(13_000);
        // Only 5 s is buffered ahead now, too little for a nudge; as far as this test shows, the
        // limit lies between 5 and 15 s.
        assertTrue(calls.isEmpty());
        follow(11_000);
        // A 1 s drift is under the 1.5 s floor.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void theHostsLoopTellsTheRoomWhilePlaying() throws Exception {
        List<String> sent = new ArrayList<>();
        // Member 1 is the host here.
        session.session = new WatchPartyRoom(new JSONObject("{\"member_id\":1,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1}}"));
        session.player = new PlayerBridge(session.player.playerRef, new SourceListener() {
            public MediaSecret get() {
                return null;
            }

            public void onSessionUpdate(MediaSecret media) {
            }
        }, () -> false);
        // send records the text and returns true (List.add); other methods get false.
        session.socketClient.socket = (WebSocket) Proxy.newProxyInstance(WebSocket.class.getClassLoader(), new Class[]{WebSocket.class},
                (proxy, method, args) -> method.getName().equals("send") && sent.add(String.valueOf(args[0])));
        position = 10_000;
        new SessionTask(session, 5).run();
        // This runs the tick due now, which reports position 10000.
        ShadowLooper.idleMainLooper();
        position = 12_000;
        // Advancing 1 s runs the next tick, which reads the new position 12000.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<Long> positions = new ArrayList<>();
        // Only host_state messages are counted, so other traffic on the socket does not matter.
        for (String text : sent) if (text.contains("\"host_state\"")) positions.add(new JSONObject(text).getLong("position_ms"));
        assertEquals(List.of(10_000L, 12_000L), positions);
    }

    @Test
    public void aHostStateThatArrivesWhileBufferingIsAppliedOnceReady() throws Exception {
        new SessionTask(session, 5).run();
        state = Player.STATE_BUFFERING;
        ShadowLooper.idleMainLooper();
        // The host state arrives while the player reports buffering.
        new DispatchTask3(session, new JSONObject("{\"type\":\"host_state\",\"revision\":1,\"playback_state\":\"playing\",\"position_ms\":60000}"), 27).run();
        // Nothing is applied while buffering.
        assertTrue(calls.isEmpty());
        state = Player.STATE_READY;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Once ready, the next tick applies the stored state and seeks near 60000.
        assertTrue(calls.get(0).startsWith("seek 60"));
    }

    @Test
    public void theHostNeverFollows() throws Exception {
        session.session = new WatchPartyRoom(new JSONObject("{\"member_id\":1,\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1}}"));
        position = 0;
        follow(60_000);
        // A 60 s drift still brings no call for the host.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void roomsOfAnotherWatchProtocolAreRefused() throws Exception {
        // The session is cleared so the test can check that a refused room never becomes it.
        session.session = null;
        String[] error = new String[1];
        WatchPartyCallback callback = new WatchPartyCallback() {
            public void onSuccess() {
                error[0] = "ok";
            }

            public void onError(String code) {
                error[0] = code;
            }
        };
        // A top-level watch_protocol of 1 is refused through onError, and the session stays unset.
        new RoomSocketTask(session, new WatchPartyRoom(new JSONObject("{\"watch_protocol\":1,\"room\":{\"code\":\"AB12CD\"}}")), callback, 0).run();
        assertEquals("watch_client_upgrade_required", error[0]);
        assertNull(session.session);
        // A protocol_version of 1 inside room is refused the same way.
        new RoomSocketTask(session, new WatchPartyRoom(new JSONObject("{\"room\":{\"code\":\"AB12CD\",\"protocol_version\":1}}")), callback, 0).run();
        assertEquals("watch_client_upgrade_required", error[0]);
        assertFalse(session.hasSession());
    }
}
