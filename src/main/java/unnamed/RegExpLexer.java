/*
 * Tokenizes JavaScript source one token at a time so a caller can tell whether a slash starts a
 * regular expression or a division. Whitespace other than newlines is skipped, and comments and
 * string literals are consumed whole. The cursor, line count and token bounds are public fields
 * that the caller reads and moves as it scans literals itself.
 */
package unnamed;

/**
 * A small JavaScript scanner for ExceptionLinker.extractRegExpLiteral. nextToken() gives one code
 * per token: 2 end of input, 3 line end, 94 comment, 20 "/", 62 "/=", 47 "{", 48 "}", 49 "(",
 * 50 ")", 1 an operand (name, number, string, "]"), 4 any other operator or punctuation and the
 * keywords after which an expression starts. The caller reads regular expression literals itself
 * through readChar/ungetChar and the string buffer (addToString, stringLength).
 */
public final class RegExpLexer {
    public static final int OPERAND = 1;
    public static final int EOF = 2;
    public static final int EOL = 3;
    public static final int OPERATOR = 4;
    public static final int DIV = 20;
    public static final int ASSIGN_DIV = 62;
    public static final int LC = 47;
    public static final int RC = 48;
    public static final int LP = 49;
    public static final int RP = 50;
    public static final int COMMENT = 94;

    /**
     * A slash after any of these words begins a regular expression, so they are reported as
     * OPERATOR rather than OPERAND.
     */
    private static final java.util.Set<String> EXPRESSION_KEYWORDS = new java.util.HashSet<>(java.util.Arrays.asList(
            "return", "typeof", "instanceof", "in", "of", "new", "delete", "void", "throw", "case", "do", "else",
            "yield", "await"));

    private final String source;
    private final StringBuilder string = new StringBuilder();
    public int cursor;
    public int tokenBeg;
    public int tokenEnd;
    public int lineno;
    /**
     * Logical length of the string buffer. It can be below the builder's length, and addToString
     * truncates to it before appending, so setting it to 0 starts a new string.
     */
    public int stringLength;

    public RegExpLexer(String source) {
        this.source = source;
    }

    /** The next character, or -1 at the end; a line end counts a line. */
    public int readChar(boolean countLines, boolean flags) {
        if (cursor >= source.length()) {
            return -1;
        }
        char c = source.charAt(cursor++);
        if (c == '\n' && countLines) {
            lineno++;
        }
        return c;
    }

    /**
     * Steps back over a character read by readChar. At -1 (end of input) nothing was consumed, so
     * nothing moves, and stepping back over a newline also undoes its line count.
     */
    public void ungetChar(int c) {
        if (c == -1) {
            return;
        }
        cursor--;
        if (c == '\n') {
            lineno--;
        }
    }

    /**
     * Like ungetChar but leaves lineno unchanged, for a newline that was read without counting it.
     */
    public void ungetCharIgnoreLineEnd(int c) {
        if (c != -1) {
            cursor--;
        }
    }

    public void addToString(int c) {
        if (stringLength < string.length()) {
            string.setLength(stringLength);
        }
        string.append((char) c);
        stringLength++;
    }

    public int nextToken() {
        int c = readChar(true, false);
        while (c == ' ' || c == '\t' || c == '\r' || c == '\f') {
            c = readChar(true, false);
        }
        // At end of input nothing was consumed, so the token begins at the cursor; otherwise it
        // begins at the character just read.
        tokenBeg = c == -1 ? cursor : cursor - 1;
        int token = scan(c);
        tokenEnd = cursor;
        return token;
    }

    private int scan(int c) {
        switch (c) {
            case -1:
                return EOF;
            case '\n':
                return EOL;
            case '{':
                return LC;
            case '}':
                return RC;
            case '(':
                return LP;
            case ')':
                return RP;
            case ']':
                return OPERAND;
            case '/': {
                int next = readChar(true, false);
                if (next == '/') {
                    int ch;
                    while ((ch = readChar(true, false)) != '\n' && ch != -1) {
                    }
                    // The newline is pushed back so that the next call reports it as EOL.
                    ungetChar(ch);
                    return COMMENT;
                }
                if (next == '*') {
                    int previous = 0;
                    int ch;
                    // Stops after the closing star-slash pair or at end of input, so an
                    // unterminated block comment still returns COMMENT.
                    while ((ch = readChar(true, false)) != -1 && !(previous == '*' && ch == '/')) {
                        previous = ch;
                    }
                    return COMMENT;
                }
                if (next == '=') {
                    return ASSIGN_DIV;
                }
                // A lone slash: the character after it is put back to start the next token.
                ungetChar(next);
                return DIV;
            }
            case '"':
            case '\'':
            case '`': {
                int ch;
                while ((ch = readChar(true, false)) != c && ch != -1) {
                    // A backslash consumes the next character, so an escaped quote does not end
                    // the string.
                    if (ch == '\\') {
                        readChar(true, false);
                    }
                }
                return OPERAND;
            }
            default:
                // Reads a whole word, so "return" gives OPERATOR and "x1" gives OPERAND; digits
                // are identifier parts too, so a number's digits come back as OPERAND.
                if (Character.isJavaIdentifierPart(c)) {
                    StringBuilder word = new StringBuilder().append((char) c);
                    int ch;
                    while ((ch = readChar(true, false)) != -1 && Character.isJavaIdentifierPart(ch)) {
                        word.append((char) ch);
                    }
                    ungetChar(ch);
                    return EXPRESSION_KEYWORDS.contains(word.toString()) ? OPERATOR : OPERAND;
                }
                return OPERATOR;
        }
    }
}
