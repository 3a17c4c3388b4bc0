/*
 * Stand-in for DanmakuFlameMaster's CachingPolicy (not served).
 */
package unnamed;

/** How many comments a view keeps drawn at once; DEFAULT allows 100. */
public final class DrawPolicy {
    public static final DrawPolicy DEFAULT = new DrawPolicy(100);

    public final int maxOnScreen;

    public DrawPolicy(int maxOnScreen) {
        this.maxOnScreen = maxOnScreen;
    }
}
