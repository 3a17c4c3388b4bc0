package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shared static helpers of the library copies: message building and the view state that a
 * fragment transition leaves on a fragment's view.
 */
public final class Base64Helper {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }

    public static String concatBuilder(String text, String suffix) {
        return text + suffix;
    }

    /** prefix, first, separator, second: ("p=", 1, 2, "-") gives "p=1-2". */
    public static String joinRange(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }

    /** Same layout as joinRange. */
    public static String concatTwoInts(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }

    public static String describeAt(int position, String message) {
        return message + position;
    }

    /**
     * Applies a fragment view's final state: 1 removes the view from its parent, 2 shows it, 3
     * hides it (GONE) and 4 makes it invisible.
     */
    public static void applyState(View view, int state) {
        switch (state) {
            case 1:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case 2:
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public static void apply(View view, int state) {
        applyState(view, state);
    }

    /** Whether a RegExpLexer token code is an operator or punctuation (not an operand, end or comment). */
    public static boolean isOperator(int token) {
        return token != RegExpLexer.OPERAND && token != RegExpLexer.EOF && token != RegExpLexer.EOL
                && token != RegExpLexer.COMMENT && token != 36;
    }

    /** Whether a RegExpLexer token code is an operand: a name, number, string or closing bracket. */
    public static boolean isOperand(int token) {
        return token == RegExpLexer.OPERAND;
    }
}
