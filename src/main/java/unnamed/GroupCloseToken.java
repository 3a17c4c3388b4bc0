package unnamed;

/** A brace token with the state of its pair (shared by the opening and closing one). */
public final class GroupCloseToken extends RegExpToken {
    public final QuantifierState state;

    public GroupCloseToken(int type, int line, QuantifierState state) {
        super(type, line);
        this.state = state;
    }
}
