package unnamed;

/** What a brace pair is: a block (isBlock) and, for a body, the parentheses before it. */
public final class QuantifierState {
    public final boolean isBlock;
    public final LookaheadState paren;

    public QuantifierState(boolean isBlock, LookaheadState paren) {
        this.isBlock = isBlock;
        this.paren = paren;
    }
}
