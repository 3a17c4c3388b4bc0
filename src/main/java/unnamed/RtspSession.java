package unnamed;

import android.net.Uri;
import android.util.SparseArray;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

/**
 * An RTSP client session (media3 RtspClient state): the server Uri and credentials, the message
 * sender and the requests awaiting replies (by CSeq), the session id and timeout, its state (-1
 * not connected, 0 init, 1 ready, 2 playing), the keep-alive, and the listeners for errors,
 * playback start and outgoing messages.
 */
public class RtspSession {
    public Uri uri;
    public Credentials credentials;
    public RtspParser.AuthInfo authInfo;
    public boolean authRetried;
    public String userAgent = "";
    public String sessionId;
    public long sessionTimeoutMs = 60_000L;
    public int state = -1;
    public long pendingSeekPositionUs = -9223372036854775807L;
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public final RtspResponse messageSender = new RtspResponse(this);
    public KeepAliveTask keepAlive;
    public ErrorListener errorSink;
    public PlaybackListener playbackListener;
    public MessageChannel messageChannel;

    /** Reports the error to the error listener. */
    public static void dispatchError(RtspSession session, RtspError error) {
        if (session.errorSink != null) session.errorSink.onError(error.getMessage(), error);
    }

    /** Goes on with the set-up: sends SETUP for the session Uri. */
    public void continueSetup() {
        messageSender.send(messageSender.buildRequest(10, sessionId, ImmutableMap.of("Transport", "RTP/AVP/TCP;unicast;interleaved=0-1"), uri));
    }

    /** Told of a session failure (message and cause). */
    public interface ErrorListener {
        void onError(String message, Throwable cause);
    }

    /** Told when playback starts at a position (microseconds) with the tracks' RTP timings. */
    public interface PlaybackListener {
        void onPlaybackStarted(long startPositionUs, ImmutableList timings);
    }

    /** Writes a message's lines to the server. */
    public interface MessageChannel {
        void send(List<String> lines);
    }
}
