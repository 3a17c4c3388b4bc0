package unnamed;

/**
 * Retries a peer 5 s after its connection dropped (mode 0) or failed (mode 1), unless it has come
 * back meanwhile. The offering side closes the peer and offers again, at most three times until a
 * connection succeeds; the other side waits for that offer.
 */
public final class VoiceRetryTask implements Runnable {
    public final VoiceObserver observer;
    public final int mode;

    public VoiceRetryTask(VoiceObserver observer, int mode) {
        this.observer = observer;
        this.mode = mode;
    }

    @Override
    public void run() {
        VoiceChatManager manager = observer.session;
        int peerId = observer.peerIndex;
        if (!manager.active || manager.room == null || "connected".equals(manager.peerStates.get(peerId))) return;
        int attempts = manager.pendingRetries.getOrDefault(peerId, 0);
        if (attempts >= 3 || manager.room.getMemberId() > peerId) return;
        manager.pendingRetries.put(peerId, attempts + 1);
        manager.closePeer(peerId);
        manager.offer(peerId);
    }
}
