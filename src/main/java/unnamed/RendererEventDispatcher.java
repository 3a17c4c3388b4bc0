/*
 * Posts load events and video-size events as tasks onto a Handler, and each post is skipped when
 * no handler is set. In mode 1, a null listener also clears the handler, so nothing is ever posted
 * for it.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.VideoSize;

public final class RendererEventDispatcher {
    public final Handler handler;
    public final PlayerEventListener listener;

    public RendererEventDispatcher(Handler handler, PlayerEventListener listener, int mode) {
        switch (mode) {
            case 1:
                if (listener != null) {
                    // With a listener present, this getClass call works as a null check. A null
                    // handler then throws NullPointerException during construction.
                    handler.getClass();
                } else {
                    handler = null;
                }
                this.handler = handler;
                this.listener = listener;
                return;
            default:
                this.handler = handler;
                this.listener = listener;
                return;
        }
    }

    public void postLoadEvent(androidx.media3.exoplayer.source.LoadEventInfo loadEvent) {
        synchronized (loadEvent) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DispatchTask(this, loadEvent, 6));
        }
    }

    public void postTrackEvent(VideoSize playerEvent) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new DispatchTask3(this, playerEvent, 20));
        }
    }
}
