/*
 * Runs one peer-connection step for a single peer of a VoiceChatManager on the main thread,
 * reposting itself through the owner's main handler when started elsewhere. It drops out if the
 * manager's peers map no longer holds this exact connection. Mode 0 marks the peer ready,
 * registers it, records it as "connecting", notifies the session and starts an SDP answer. Any
 * other mode only marks the peer ready and registers it.
 */
package unnamed;

import android.os.Looper;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

public final class ConnectionTask implements Runnable {
    public final int mode;
    public final VoiceChatManager owner;
    public final int peerId;
    public final PeerConnection connection;

    public ConnectionTask(int peerId, int mode, VoiceChatManager owner, PeerConnection connection) {
        this.mode = mode;
        this.owner = owner;
        this.peerId = peerId;
        this.connection = connection;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PeerConnection connection = this.connection;
        int peerId = this.peerId;
        VoiceChatManager owner = this.owner;
        // WebRTC calls from its signalling thread; the listeners update views, so this runs on main.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            owner.owner.mainHandler.post(this);
            return;
        }
        // A peer closed (and disposed) meanwhile is not used again.
        if (owner.peers.get(peerId) != connection) return;
        switch (mode) {
            case 0:
                owner.readyPeers.add(peerId);
                owner.registerConnection(peerId, connection);
                owner.peerStates.put(peerId, "connecting");
                owner.owner.notifySession();
                // The answer observer wraps a DescriptionTarget of kind 1, so
                // StateHolder2.onCreateSuccess takes its default branch and sends the result as
                // "voice_answer".
                connection.createAnswer(new StateHolder2(new DescriptionTarget(peerId, 1, owner, connection)), new MediaConstraints());
                return;
            default:
                owner.readyPeers.add(peerId);
                owner.registerConnection(peerId, connection);
                return;
        }
    }
}
