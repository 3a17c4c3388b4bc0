/*
 * Runs the watch-party flows against two local servers: a LocalBackend that answers the REST
 * calls, and a small WebSocket server on a loopback ServerSocket that records what the client
 * sends. Tests act on the real screens and the shared WatchPartySession singleton. They then poll
 * with waitFor, pumping the main looper, until a frame shows up in received or a session flag
 * flips. push plays the room server's side by writing one frame to the most recently connected
 * client. stop leaves the session after each test, so the singleton holds no room into the next
 * one.
 */
package com.tornerix.android.tv.watchparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;


import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tornerix.android.tv.ui.activity.LocalNetwork;

import unnamed.FreshState;
import unnamed.AppUtils;
import unnamed.DispatchTask3;
import unnamed.LocalBackend;
import unnamed.MathUtil;
import unnamed.MediaSecret;
import unnamed.PendingIssueUtil;
import unnamed.PlayerApi;
import unnamed.VodState;
import unnamed.WatchPartyDialogFragment;
import unnamed.WatchPartySession;

/**
 * A member's room on the watch-party screen: join by code and open the room socket, ask the
 * host for control, answer the host's voice offer, chat and invite from the
 * room panel, reconnect with the room token, leave; a member without the host's
 * source asks for it and, once granted, the room's title opens in the player, and leaving brings
 * its own source back; a logged-in viewer creates a room for what plays, offers
 * voice to the other member, sees room danmaku over the video and, playing on while a
 * member still loads, is asked first; a drive share on the screen goes to the room as its
 * drive file, which a member opens with its own login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WatchPartyRoomTest {
    @Rule
    public LocalNetwork guard = new LocalNetwork();
    /**
     * Tests queue replies on it with reply(path, status, body) and read the matching request back
     * with await(path), which gives the body and headers.
     */
    private LocalBackend backend;
    /**
     * Each room reply puts this socket's port into ws_url, so the session's socket connects here
     * and lands in serve.
     */
    private ServerSocket rooms;
    /** Text frames the room server received, and "close" for a close frame. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Holds the output stream of each upgraded connection, in accept order, and push writes to the
     * last one. It is copy-on-write because accept threads add to it while the test thread reads.
     */
    private final List<OutputStream> peers = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        // The backend URL is stored under backend_url, so the app's API calls reach the local
        // backend.
        AppUtils.putPreference(backend.url(), "backend_url");
        // Port 0 lets the system choose a free port, 5 is the accept backlog, and the socket binds
        // to loopback only.
        rooms = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Accepts connections on a thread of its own and serves each on a separate thread. A
        // connection that stays open, blocked reading frames, therefore does not stop the next one
        // from being accepted.
        new Thread(() -> {
            try {
                // The loop ends only when accept throws, which happens once stop closes rooms.
                while (true) {
                    Socket socket = rooms.accept();
                    new Thread(() -> serve(socket)).start();
                }
            } catch (IOException ignored) {
            }
        }).start();
    }

    @After
    public void stop() throws Exception {
        // Leaving first clears the singleton's room before the servers behind it go away.
        WatchPartySession.INSTANCE.leave();
        backend.stop();
        rooms.close();
    }

    /** A WebSocket peer: answers the upgrade, then records the client's frames. */
    private void serve(Socket socket) {
        // try-with-resources closes the socket whether serve returns on a close frame or a read
        // fails.
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String key = "";
            // Reads the HTTP upgrade headers up to the blank line and keeps the Sec-WebSocket-Key
            // value. Matching is done in lower case, so any header casing is found. substring(18)
            // skips the 18 characters of "sec-websocket-key:".
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            // The accept value is Base64 of SHA-1 over the key joined with the handshake's fixed
            // GUID, as the WebSocket standard defines it. A client checks this value before it
            // treats the socket as open.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // The stream is added only after the 101 reply is written, so push cannot write a
            // frame ahead of the handshake.
            peers.add(socket.getOutputStream());
            while (true) {
                // The low four bits of the first byte are the opcode. The FIN and reserved bits
                // are dropped, so fragmented messages are not joined.
                int op = in.readUnsignedByte() & 15;
                // The low seven bits of the second byte hold the length: 126 means a 16-bit length
                // follows and 127 a 64-bit one. The mask bit is dropped because client frames are
                // always masked, so four mask bytes are read every time.
                long length = in.readUnsignedByte() & 127;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] data = new byte[(int) length];
                in.readFully(data);
                // Unmasks each byte by XOR with the mask byte at its index mod 4; byte 5, for
                // example, uses mask[1].
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // Opcode 8 is a close frame. It is recorded as "close" and serve returns, which
                // closes the socket.
                if (op == 8) {
                    received.add("close");
                    return;
                }
                // Only opcode 1, text, is recorded. Other frames, such as binary, ping or pong,
                // are read and dropped.
                if (op == 1) received.add(new String(data, StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
    }

    /** Sends a text frame (126 bytes to 64 KB) to the newest client. */
    private void push(String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        OutputStream out = peers.get(peers.size() - 1);
        // 0x81 is FIN plus the text opcode, and the frame is unmasked as server frames are. 126
        // selects the two-byte big-endian length. For a 300-byte text the two length bytes are
        // 0x01 and 0x2C.
        out.write(new byte[] {(byte) 0x81, 126, (byte) (data.length >> 8), (byte) data.length});
        out.write(data);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads bytes up to LF or end of stream and drops CR, so CRLF header lines come back bare.
        // Each byte becomes one char. An empty result marks both the blank line after the headers
        // and end of stream, so the header loop stops on either.
        for (int c = in.read(); c != '\n' && c != -1; c = in.read()) if (c != '\r') line.append((char) c);
        return line.toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes up to 800 rounds of 25 ms, about 20 seconds, and idles the main looper each round
        // so that posted callbacks run. The final assert fails the test if the condition still
        // does not hold.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean got(String type) {
        // Matches the exact text, which is how "close" is found, or a JSON text holding
        // "type":"<type>" with no space after the colon.
        return received.stream().anyMatch(text -> text.equals(type) || text.contains("\"type\":\"" + type + "\""));
    }

    @Test
    public void aMemberJoinsAsksForControlReconnectsAndLeaves() throws Exception {
        // Member 2 joins a room hosted by member 1. The room token and invite URL given here are
        // checked later, at reconnect and at invite.
        String room = "{\"watch_protocol\":2,\"member_id\":2,\"room_token\":\"rt\",\"invite_url\":\"https://x.test/i/AB12CD\",\"ws_url\":\"ws://127.0.0.1:" + rooms.getLocalPort()
                + "/ws\",\"room\":{\"code\":\"AB12CD\",\"host_member_id\":1,\"members\":[{\"id\":1},{\"id\":2}]}}";
        backend.reply("/api/app/watch/join/", 200, room);
        backend.reply("/api/app/watch/reconnect/", 200, room);
        WatchPartySession session = WatchPartySession.INSTANCE;
        WatchPartyActivity activity = Robolectric.buildActivity(WatchPartyActivity.class).setup().get();
        // The lowercase code and the padded nickname let the test check that the join request
        // carries the code uppercased and the nickname trimmed.
        activity.binding.roomCode.setText("ab12cd");
        activity.binding.nickname.setText(" Guest ");
        activity.binding.join.performClick();
        waitFor(() -> session.connected);
        JSONObject sent = new JSONObject(backend.await("/api/app/watch/join/").body);
        assertEquals("AB12CD", sent.getString("room_code"));
        assertEquals("Guest", sent.getString("nickname"));
        assertEquals(View.VISIBLE, activity.binding.currentCard.getVisibility());
        assertEquals("AB12CD", activity.binding.currentCode.getText().toString());
        // The joined room is saved under the watch_party_session preference, and leaving empties
        // it again.
        assertTrue(AppUtils.getStringPreference("watch_party_session", "").contains("AB12CD"));

        assertTrue(session.requestControl("pause", 5000, 1f, null));
        waitFor(() -> got("control_request"));
        // The server acts as the host, member 1, and sends an audio-only SDP offer; the client
        // must answer with a voice_answer frame. The text is longer than 126 bytes, which fits
        // push's 16-bit length form.
        push("{\"type\":\"voice_offer\",\"from_member_id\":1,\"sdp\":\"v=0\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\na=sendrecv\\r\\na=rtpmap:111 opus/48000/2\\r\\n\"}");
        waitFor(() -> got("voice_answer"));

        // The tap adds the room panel under the tag "watch-party-panel". Idling runs that fragment
        // transaction before the lookup.
        activity.binding.currentCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchPartyDialogFragment panel = (WatchPartyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("watch-party-panel");
        panel.binding.message.setText("hello all");
        panel.binding.send.performClick();
        waitFor(() -> received.stream().anyMatch(text -> text.contains("chat_send") && text.contains("hello all")));
        // Invite starts a chooser; the intent it wraps carries the join reply's invite_url in
        // EXTRA_TEXT.
        panel.binding.invite.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("https://x.test/i/AB12CD"));

        // Reconnect posts the room_token "rt" that the join reply gave.
        activity.binding.reconnectCard.performClick();
        assertEquals("rt", new JSONObject(backend.await("/api/app/watch/reconnect/").body).getString("room_token"));

        activity.binding.leave.performClick();
        // Leaving must both drop the session and send a close frame, which serve records as
        // "close".
        waitFor(() -> !session.hasSession() && got("close"));
        assertEquals("", AppUtils.getStringPreference("watch_party_session", ""));
        assertEquals(View.VISIBLE, activity.binding.joinPanel.getVisibility());
    }

    @Test
    public void aMemberRemovedByTheHostIsToldInWords() throws Exception {
        WatchPartyActivity activity = Robolectric.buildActivity(WatchPartyActivity.class).setup().get();
        // Feeds an error message with code member_removed straight into the session's dispatch,
        // with no socket involved, and expects the localized text as a toast.
        new DispatchTask3(WatchPartySession.INSTANCE, new JSONObject().put("type", "error").put("code", "member_removed"), 27).run();
        assertEquals(activity.getString(R.string.watch_member_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingSourceIsAskedForAndTheTitleOpensOnceGranted() throws Exception {
        // The room advertises the SHA-256 of this URL, while the member's current source is
        // own.json. The member therefore lacks the host's source.
        String source = backend.url() + "/vod.json";
        StringBuilder hash = new StringBuilder();
        // Hex-encodes the digest as two lowercase digits per byte, 64 characters in all, to match
        // source_url_hash.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8))) hash.append(String.format("%02x", b));
        // The shared config has one site, s1, which matches the room's site_key.
        backend.reply("/vod.json", 200, "{\"sites\":[{\"key\":\"s1\",\"name\":\"S1\",\"type\":1,\"api\":\"http://127.0.0.1:9/api\"}]}");
        // own.json is made the member's current source before joining, so the test can check that
        // leaving restores it.
        com.tornerix.android.tv.bean.Config.create(0).url(backend.url() + "/own.json").name("Own").update();
        // allow_source_share is true, and media names the host's site, vod id, title and source
        // hash. Here the member list is left out.
        backend.reply("/api/app/watch/join/", 200, "{\"watch_protocol\":2,\"member_id\":2,\"ws_url\":\"ws://127.0.0.1:" + rooms.getLocalPort()
                + "/ws\",\"room\":{\"code\":\"ZX34CV\",\"host_member_id\":1,\"allow_source_share\":true,\"media\":{\"type\":\"vod\","
                + "\"site_key\":\"s1\",\"vod_id\":\"v1\",\"title\":\"Film\",\"source_url_hash\":\"" + hash + "\"}}}");
        WatchPartyActivity activity = Robolectric.buildActivity(WatchPartyActivity.class).setup().get();
        activity.binding.roomCode.setText("ZX34CV");
        activity.binding.nickname.setText("Guest");
        activity.binding.join.performClick();
        waitFor(() -> WatchPartySession.INSTANCE.connected);

        // Opening the room shows a prompt, and its neutral button asks the host for the source,
        // which sends source_request.
        activity.binding.openRoom.performClick();
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> got("source_request"));
        // The grant carries the source URL and its hash, and the test expects the player to start
        // with vod id v1. This text also runs past 126 bytes, as push needs.
        push("{\"type\":\"source_grant\",\"source_url\":\"" + source + "\",\"source_name\":\"Shared\",\"source_url_hash\":\"" + hash + "\"}");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("v1", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        // hasTempSource shows that the granted source was loaded as a temporary one.
        assertTrue(MathUtil.hasTempSource);

        // After leaving, no source is found by the hash and own.json is current again.
        WatchPartySession.INSTANCE.leave();
        assertNull(MathUtil.findSourceByUrl(hash.toString()));
        assertEquals(backend.url() + "/own.json", VodState.getSourceUrl());
    }

    @Test
    public void aLoggedInViewerCreatesARoomForWhatPlays() throws Exception {
        // A stored account token makes the viewer logged in, and the create call must send it as a
        // Bearer header.
        AppUtils.putPreference("tok", "account_token");
        // The reply makes this client member 1 and the host, with member 3 in the room to offer
        // voice to and to wait for.
        backend.reply("/api/app/watch/create/", 200, "{\"watch_protocol\":2,\"member_id\":1,\"ws_url\":\"ws://127.0.0.1:" + rooms.getLocalPort()
                + "/ws\",\"room\":{\"code\":\"HOST01\",\"host_member_id\":1,\"members\":[{\"id\":1},{\"id\":3}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // The playback service is destroyed in the finally block, even when an assertion fails.
        ServiceController<PlaybackService> controller = FreshState.playbackService();
        try {
            Intent movie = VideoActivity.intent(app, PlayerApi.PUSH, "http://127.0.0.1:9/movie.mp4", "Movie", null, null, false);
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, movie).setup().get();
            // The screen is ready once the service's holder has an item for the movie.
            waitFor(() -> controller.get().holder.item != null);
            video.binding.control.action.party.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            WatchPartyDialogFragment panel = (WatchPartyDialogFragment) video.getSupportFragmentManager().findFragmentByTag("watch-party-panel");
            // Checking source share must set allow_source_share to true in the create body.
            panel.binding.createSourceShare.setChecked(true);
            panel.binding.create.performClick();
            // isHost holds here because member_id and host_member_id are both 1.
            waitFor(() -> WatchPartySession.INSTANCE.connected && WatchPartySession.INSTANCE.isHost());
            LocalBackend.Call call = backend.await("/api/app/watch/create/");
            assertEquals("Bearer tok", call.headers.get("Authorization").get(0));
            JSONObject body = new JSONObject(call.body);
            assertTrue(body.getBoolean("allow_source_share"));
            assertEquals("Movie", body.getJSONObject("media").getString("title"));
            // As host, the client offers voice to the other member without being asked.
            waitFor(() -> got("voice_offer"));

            panel.binding.danmaku.setChecked(true);
            // Danmaku was switched on first. The message is made long enough that the frame passes
            // 126 bytes. laneTimes[0] turning positive shows it was placed in the first lane.
            push("{\"type\":\"room_danmaku\",\"member_id\":3,\"nickname\":\"Ann\",\"content\":\"This scene again, everyone: the part where the ship leaves the harbour\"}");
            waitFor(() -> video.binding.roomDanmaku.laneTimes[0] > 0);

            // Marks the room as waiting for member 3. Playing then brings up a confirm dialog, and
            // its positive button must send sync_wait with active false.
            WatchPartySession.INSTANCE.startSyncWait(new JSONObject().put("id", 3));
            video.onIsPlayingChanged(true);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> received.stream().anyMatch(text -> text.contains("sync_wait") && text.contains("\"active\":false")));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void aDriveShareOnScreenGoesToTheRoomAsItsFile() throws Exception {
        // A drive share link with a password and a pickcode; the pickcode pc123 must reach the
        // room's file item.
        String share = "https://115.com/s/sw1abc?password=x1&pickcode=pc123";
        ServiceController<PlaybackService> controller = FreshState.playbackService();
        try {
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, VideoActivity.intent(RuntimeEnvironment.getApplication(), PlayerApi.PUSH, share, "Drive", null, null, false)).setup().get();
            // getCastState is non-null once the screen has worked out its media.
            waitFor(() -> video.getCastState() != null);
            MediaSecret media = video.getCastState();
            // Both flags must hold: the link needs a drive login, and it is resolved on this
            // device.
            assertTrue(media.isCloudRequired() && media.requiresLocalResolution());
            String link = media.getCloudLink();
            // Resolves the cloud link to an entry and turns it into a file item, whose pickCode
            // must come from the link's pickcode parameter.
            assertEquals("pc123", PendingIssueUtil.toFileItem(PendingIssueUtil.resolveEntry(PlayerApi.CLOUD, "Cloud", link), link).pickCode);
        } finally {
            controller.destroy();
        }
    }
}
