/*
 * Constructing it registers a StreamCallback on session.stream, with events delivered through a
 * freshly created handler. unregister removes that callback and discards anything still queued on
 * the handler.
 */
package unnamed;

import android.os.Handler;

public final class StreamCallbackRegistrar {
   public final StreamSession session;
   public final Handler handler;
   public final StreamCallback callback;

    public StreamCallbackRegistrar(StreamSession session) {
      this.session = session;
        this.handler = MediaUtil.createHandler(null);
        this.callback = new StreamCallback(this);
      session.stream.registerStreamEventCallback(new HandlerRunner(this.handler, 0), this.callback);
    }

    public static void unregister(StreamCallbackRegistrar registrar) {
      registrar.session.stream.unregisterStreamEventCallback(registrar.callback);
      // Clearing with a null token drops every pending post, so no queued stream event runs after
      // unregistering.
      registrar.handler.removeCallbacksAndMessages(null);
    }
}
