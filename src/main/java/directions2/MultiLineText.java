package directions2;

import util.StringUtil;

import java.util.Arrays;

/**
 * A wrapper around String containing trimmed, non-empty lines of text.
 */
public final class MultiLineText {

  private final String[] lines;

  /**
   * Constructs from text, possibly containing newline characters.
   */
  public MultiLineText(String text) {
    // Null text gives zero lines.
    this(text == null ? new String[0] : StringUtil.split(text, '\n'));
  }

  /**
   * Constructs from array of individual lines.  No processing of newlines
   * will be performed.
   */
  public MultiLineText(String[] lines) {
    this.lines = normalizeLines(lines);
  }

  /**
   * Trims each line in place, so the caller's array is changed, then drops lines that became
   * empty. Example: {" a ", "", " b"} becomes {"a", "b"}. A null element throws
   * NullPointerException.
   */
  private static String[] normalizeLines(String[] lines) {
    // Modify the base array with trimmed lines
    int numEmpty = 0;
    for (int i = 0; i < lines.length; ++i) {
      lines[i] = lines[i].trim();
      if (lines[i].length() == 0) {
        numEmpty += 1;
      }
    }

    // Trim out empty lines
    if (numEmpty != 0) {
      String[] newLines = new String[lines.length - numEmpty];
      for (int i = 0, k = 0; i < lines.length; ++i) {
        if (lines[i].length() != 0) {
          newLines[k] = lines[i];
          k++;
        }
      }
      // A new array is made only when some line was empty. Otherwise the caller's array itself is
      // kept.
      lines = newLines;
    }

    return lines;
  }

  public int getLineCount() {
    return lines.length;
  }

  public String getLine(int index) {
    return lines[index];
  }

  /**
   * Returns all lines joined together with \n if necessary.
   */
  public String joinLines() {
    // Zero lines give an empty string.
    if (lines.length == 1) {
      return lines[0];
    }

    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < lines.length; ++i) {
      if (i > 0) {
        sb.append('\n');
      }
      sb.append(lines[i]);
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return joinLines();
  }

  @Override
  public boolean equals(Object rhs) {
    if (rhs == this) {
      return true;
    }
    if (!(rhs instanceof MultiLineText)) {
      return false;
    }

    // Lines are already trimmed, so texts differing only in surrounding spaces or blank lines are
    // equal.
    return Arrays.equals(lines, ((MultiLineText) rhs).lines);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(lines);
  }
}
