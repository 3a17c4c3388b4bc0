package unnamed;

/**
 * One room danmaku waiting to scroll across the player: who sent it and the text.
 */
public final class DanmakuMessage {
    public final String sender;
    public final String text;

    public DanmakuMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
    }
}
