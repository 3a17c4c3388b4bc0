package unnamed;

/** A token kept in RegExpParser's history: its RegExpLexer code and line. */
public class RegExpToken {
    public final int type;
    public final int line;

    public RegExpToken(int type, int line) {
        this.type = type;
        this.line = line;
    }
}
