package unnamed;

import android.media.AudioTrack;

/**
 * Stream events of an offloaded AudioTrack: when the track asks for data or is torn down, the
 * owning session's listener is told its offload buffer is emptying.
 */
public final class StreamCallback extends AudioTrack.StreamEventCallback {
    public final StreamCallbackRegistrar registrar;

    public StreamCallback(StreamCallbackRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onDataRequest(AudioTrack track, int size) {
        notifyEmptying(track);
    }

    @Override
    public void onTearDown(AudioTrack track) {
        notifyEmptying(track);
    }

    private void notifyEmptying(AudioTrack track) {
        StreamSession session = registrar.session;
        if (track == session.stream && session.listener != null) {
            session.listener.onOffloadBufferEmptying();
        }
    }
}
