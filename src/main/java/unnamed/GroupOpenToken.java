package unnamed;

/** A parenthesis token with the state of its pair (shared by the opening and closing one). */
public final class GroupOpenToken extends RegExpToken {
    public final LookaheadState state;

    public GroupOpenToken(int type, int line, LookaheadState state) {
        super(type, line);
        this.state = state;
    }
}
