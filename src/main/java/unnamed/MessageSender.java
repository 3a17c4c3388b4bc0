package unnamed;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * The watch-party room's WebSocket: sends JSON messages and hands every received one, the open and
 * a failure to the session on its main thread. closed marks a socket the app closed itself, whose
 * end is not treated as a lost connection.
 */
public final class MessageSender extends WebSocketListener {
    public final WatchPartySession owner;
    public WebSocket socket;
    public boolean closed;

    public MessageSender(WatchPartySession owner) {
        this.owner = owner;
    }

    /** Dropped while no socket is open; the session queues what must survive a reconnect. */
    public boolean send(JSONObject message) {
        WebSocket current = socket;
        return current != null && current.send(message.toString());
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if (webSocket == socket) owner.mainHandler.post(new SessionTask(owner, 5));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (webSocket != socket) return;
        try {
            owner.mainHandler.post(new DispatchTask3(owner, new JSONObject(text), 27));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        onFailure(webSocket, new IllegalStateException(reason), null);
    }

    /**
     * A socket the app did not close is dropped and the session's room reset, which rejoins after
     * 3 s.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable error, Response response) {
        if (webSocket != socket || closed) return;
        socket = null;
        owner.mainHandler.post(new DispatchTask3(owner, error, 26));
    }
}
