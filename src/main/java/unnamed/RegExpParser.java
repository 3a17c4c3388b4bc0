package unnamed;

/** The last tokens seen, latest first (recentTokens[0]); older ones drop off the end. */
public final class RegExpParser {
    public final RegExpToken[] recentTokens;

    public RegExpParser(int size, boolean unused) {
        this.recentTokens = new RegExpToken[size];
    }

    public void push(RegExpToken token) {
        System.arraycopy(recentTokens, 0, recentTokens, 1, recentTokens.length - 1);
        recentTokens[0] = token;
    }
}
