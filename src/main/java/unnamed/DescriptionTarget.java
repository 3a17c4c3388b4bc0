package unnamed;

import org.webrtc.PeerConnection;

/**
 * Where a created session description goes: kind 0 an offer, any other an answer, for one peer.
 */
public final class DescriptionTarget {
    public final int peerId;
    public final int kind;
    public final VoiceChatManager session;
    public final PeerConnection connection;

    public DescriptionTarget(int peerId, int kind, VoiceChatManager session, PeerConnection connection) {
        this.peerId = peerId;
        this.kind = kind;
        this.session = session;
        this.connection = connection;
    }
}
