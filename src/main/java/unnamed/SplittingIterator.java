/*
 * Lazily splits a character sequence into trimmed strings, at any character a CharMatcher accepts
 * or at each occurrence of a fixed separator string. hasNext computes and caches the next token,
 * and next hands it out. state is 1 when a token is ready, 2 when none is computed yet, 3 when
 * done and 4 while computing. offset is where the next search starts, or -1 once the input is used
 * up.
 */
package unnamed;

import com.google.common.base.CharMatcher;

import java.util.Iterator;

public final class SplittingIterator implements Iterator {
    public String nextToken;
    public final int mode; // 0: split on a CharPredicate, otherwise on a String separator
    public final Object delimiter;
    public int state;
    public int offset;
    public final CharMatcher trimmer;
    /**
     * Tokens still allowed; when it reaches 1, the current token is stretched to the end of the
     * input.
     */
    public int limit;
    public final CharSequence input;
    /**
     * config supplies the trimmer and the limit; mode 0 needs a CharMatcher delimiter and any
     * other mode a String.
     */
    public SplittingIterator(ComplexColor config, CharSequence input, Object delimiter, int mode) {
        this.mode = mode;
        this.delimiter = delimiter;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (CharMatcher) config.trimmer;
        this.limit = config.limit;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        String token;
        // A re-entrant call made while a token is being computed finds state 4 and fails
        // checkState.
        com.google.common.base.Preconditions.checkState(this.state != 4);
        switch (this.state - 1) {
            case 0:
                return true;
            case 2:
                return false;
        }
        this.state = 4;
        int start = this.offset;
        while (true) {
            int separatorIndex = this.offset;
            // An offset of -1 means the last token has already been produced, so the iterator ends
            // in state 3.
            if (separatorIndex == -1) {
                this.state = 3;
                token = null;
                break;
            }
            switch (this.mode) {
                case 0: // split on any matching character
                    CharMatcher matcher = (CharMatcher) this.delimiter;
                    CharSequence sequence = this.input;
                    int length = sequence.length();
                    com.google.common.base.Preconditions.checkPositionIndex(separatorIndex, length);
                    // Mode 0 scans forward for the next matching character; reaching the end gives
                    // -1.
                    while (separatorIndex < length && !matcher.matches(sequence.charAt(separatorIndex))) {
                        separatorIndex++;
                    }
                    if (separatorIndex == length) {
                        separatorIndex = -1;
                    }
                    break;
                default: // split on a fixed separator string
                    String delimiterStr = (String) this.delimiter;
                    int delimLen = delimiterStr.length();
                    // Every start up to input length minus separator length is tried. For "a::b"
                    // with "::", the separator is found at 1, giving "a" and offset 3; then no
                    // match remains, giving "b".
                    int maxIndex = this.input.length() - delimLen;
                    search:
                    while (separatorIndex <= maxIndex) {
                        for (int steps = 0; steps < delimLen; steps++) {
                            if (this.input.charAt(steps + separatorIndex) != delimiterStr.charAt(steps)) {
                                separatorIndex++;
                                continue search;
                            }
                        }
                        break;
                    }
                    if (separatorIndex > maxIndex) {
                        separatorIndex = -1;
                    }
                    break;
            }

            if (separatorIndex == -1) {
                separatorIndex = this.input.length();
                this.offset = -1;
            } else {
                switch (this.mode) {
                    case 0:
                        this.offset = separatorIndex + 1;
                        break;
                    default:
                        this.offset = separatorIndex + ((String) this.delimiter).length();
                        break;
                }
            }
            int newOffset = this.offset;
            // Only a zero-length separator can end at start; it would yield an empty token without
            // progress, so offset steps one character and the search repeats with start kept. With
            // "" on "ab" this gives "a" then "b", and past the end offset becomes -1.
            if (newOffset == start) {
                newOffset++;
                this.offset = newOffset;
                if (newOffset > this.input.length()) {
                    this.offset = -1;
                }
            } else {
                CharSequence sequence = this.input;
                // Trimmer characters are cut from both ends of the token, which may leave it
                // empty.
                while (start < separatorIndex && this.trimmer.matches(sequence.charAt(start))) {
                    start++;
                }
                while (separatorIndex > start && this.trimmer.matches(sequence.charAt(separatorIndex - 1))) {
                    separatorIndex--;
                }
                int remainingLimit = this.limit;
                // On the last allowed token the end moves to the input length and is trimmed
                // again, so limit 2 on "a,b,c" with "," gives "a" and then "b,c".
                if (remainingLimit == 1) {
                    separatorIndex = this.input.length();
                    this.offset = -1;
                    while (separatorIndex > start && this.trimmer.matches(sequence.charAt(separatorIndex - 1))) {
                        separatorIndex--;
                    }
                } else {
                    this.limit = remainingLimit - 1;
                }
                token = sequence.subSequence(start, separatorIndex).toString();
                break;
            }
        }
        this.nextToken = token;
        // state is 3 only when the input ran out, so any computed token, even an empty one,
        // reports true.
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        // Returns the cached token and sets state back to 2 so that the next hasNext computes
        // afresh; with nothing left, ActionHelper.throwNoSuchElement is called instead.
        if (hasNext()) {
            this.state = 2;
            String token = this.nextToken;
            this.nextToken = null;
            return token;
        }
        ActionHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
