package unnamed;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

public final class ConnectionTask implements Runnable {
    public final int mode;
    public final VoiceSession owner;
    public final int peerId;
    public final PeerConnection connection;

    public ConnectionTask(int peerId, int mode, VoiceSession owner, PeerConnection connection) {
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
        VoiceSession owner = this.owner;
        // Mode 0 marks the peer as connecting and creates an answer. The target kind 1 makes it go
        // out as "voice_answer". Any other mode only registers the connection.
        switch (mode) {
            case 0:
                owner.pendingPeers.add(peerId);
                owner.registerConnection(peerId, connection);
                owner.peerStates.put(peerId, "connecting");
                owner.signaling.notifyStateChanged();
                // The peer is registered before the answer is created, so the callback finds its
                // connection.
                connection.createAnswer(new StateHolder2(new DescriptionTarget(peerId, 1, owner, connection)), new MediaConstraints());
                return;
            default:
                owner.pendingPeers.add(peerId);
                owner.registerConnection(peerId, connection);
                return;
        }
    }
}
