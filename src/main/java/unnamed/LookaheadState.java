package unnamed;

/**
 * What a parenthesis pair tells about the code after it: precedesBody when it holds a function's
 * parameters (a body follows), allowsRegexAfter when it closes the head of if/for/while/with (a
 * statement, so possibly a regular expression, follows).
 */
public final class LookaheadState {
    public final boolean precedesBody;
    public final boolean allowsRegexAfter;

    public LookaheadState(boolean precedesBody, boolean allowsRegexAfter) {
        this.precedesBody = precedesBody;
        this.allowsRegexAfter = allowsRegexAfter;
    }
}
