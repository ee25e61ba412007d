package com.google.googlenav.common.util;

import util.StringUtil;

/**
 * A special escaper for converting strings to human-parsable form. Backslash,
 * tab, backspace, newline, carriage return and form feed get backslash codes,
 * other characters that are not printable become unicode escapes, and
 * printable characters are shown unmodified.
 */
public class StringEscaper {

  /**
   * Converts a string to human-parsable form.
   */
  public static String escape(String s) {
    int len = s.length();
    StringBuilder sb = new StringBuilder(len * 2);
    for (int i = 0; i < len; i++) {
      char c = s.charAt(i);
      // A match's position selects the letter at the same position in "\\tbnrf". For example, tab
      // is at index 1 and becomes backslash-t.
      int memberIndex = "\\\t\b\n\r\f".indexOf(c);
      if (memberIndex != -1) {
        sb.append('\\').append("\\tbnrf".charAt(memberIndex));
      }
      else if (StringUtil.isPrintable(c)) {
        sb.append(c);
      } else {
        sb.append('\\').append('u'); // unicode escape
        // Lowercase hex, left-padded with zeros to four digits. Char 0x1f becomes a backslash,
        // 'u', then "001f".
        String zeroExtended = Integer.toString(c, 16);

        for (int j = 0; j < 4 - zeroExtended.length(); j++) {
          sb.append('0');
        }
        sb.append(zeroExtended);
      }
    }
    return sb.toString();
  }

  /**
   * @see #escape(java.lang.String)
   */
  public static String escape(Object o) {
    // A null argument is escaped as the text "null".
    return escape(String.valueOf(o));
  }

}
