/*
 * Character matcher that accepts exactly two given characters and prints itself as an anyOf
 * expression with both characters Unicode-escaped.
 */
package unnamed;

public final class AnyOfCharMatcher extends BaseCharMatcher {
  public final char firstChar;
  public final char secondChar;

  public AnyOfCharMatcher(char firstChar, char secondChar) {
    this.firstChar = firstChar;
    this.secondChar = secondChar;
  }

  @Override
  public final boolean matches(char c) {
    // If both fields hold the same character, only that one character matches, so duplicates need
    // no special handling.
    return c == firstChar || c == secondChar;
  }

  @Override
  public final String toString() {
    return "CharMatcher.anyOf(\""
        + BaseCharMatcher.toUnicodeEscape(firstChar)
        + BaseCharMatcher.toUnicodeEscape(secondChar)
        + "\")";
  }
}
