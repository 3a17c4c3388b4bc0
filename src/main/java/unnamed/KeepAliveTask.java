package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.ImmutableMap;

/**
 * Keeps an RTSP session alive: every interval it sends OPTIONS to the server, from when it is
 * started until the session goes away.
 */
public final class KeepAliveTask implements Runnable {
    public final RtspSession session;
    public final long intervalMs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    public KeepAliveTask(RtspSession session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        if (!started || session.state == -1) return;
        session.messageSender.send(session.messageSender.buildRequest(4, session.sessionId, ImmutableMap.of(), session.uri));
        handler.postDelayed(this, intervalMs);
    }
}
