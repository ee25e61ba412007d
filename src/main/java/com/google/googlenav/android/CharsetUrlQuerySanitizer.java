package com.google.googlenav.android;

import android.net.UrlQuerySanitizer;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import log.Logger;

public class CharsetUrlQuerySanitizer extends UrlQuerySanitizer {
  private final String encoding;

  public CharsetUrlQuerySanitizer() {
    encoding = "utf-8";
  }

  /**
   * Percent escapes are decoded as UTF-8 bytes instead of by the base class.
   */
  @Override
  public String unescape(String string) {
    return unescapeWithCharset(string, "utf-8");
  }

  /**
   * Unescape a utf-8 encoded string.
   *
   * @param string the string to unescape
   * @return the string in unencoded form
   */
  public static String unescapeUtf8(String string) {
    return unescapeWithCharset(string, "utf-8");
  }

  /**
   * Unescape a string in the specified encoding.
   *
   * @param string the string to unescape
   * @return the string in unencoded form, or the input if the encoding is unsupported
   */
 public static String unescapeWithCharset(String string, String encoding) {
    try {
      // The input is encoded to bytes first, so non-ASCII characters already in it survive as
      // their byte sequences and decode back with the escaped ones.
      byte[] rawQueryBytes = string.getBytes(encoding);
      // max length is for cases with no escaped octets.
      int rawQueryLength = rawQueryBytes.length;
      ByteArrayOutputStream baos = new ByteArrayOutputStream(rawQueryLength);
      for (int i = 0; i < rawQueryLength; ++i) {
        // An escape needs two bytes after the percent sign, so a trailing "%4" is copied
        // unchanged.
        char c = toUnsignedChar(rawQueryBytes[i]);
        // '+' becomes a space, as in form-encoded queries.
        if (c == '+') {
          baos.write(' ');
        } else if ((c == '%') && (i + 2 < rawQueryLength)) {
          char char1 = toUnsignedChar(rawQueryBytes[i + 1]);
          char char2 = toUnsignedChar(rawQueryBytes[i + 2]);
          int hexDigit1 = hexDigitValue(char1);
          int hexDigit2 = hexDigitValue(char2);
          // Invalid digits keep the percent sign and continue with the next byte, so "%zz" stays
          // "%zz".
          if ((hexDigit1 < 0) || (hexDigit2 < 0)) {
            // Ignore the escape code and write out '%'.
            baos.write(c);
          } else {
            // Escaped hex code.
            int unescapedValue = (hexDigit1 * 16) + hexDigit2;
            // For example, "%2F" gives 2 * 16 + 15 = 47, written as a single byte.
            baos.write(unescapedValue);
            i += 2; // move past the two digits of the escape code
          }
        } else {
          baos.write(c);
        }
      }
      // Byte sequences that are not valid in the encoding are replaced during this decode.
      return baos.toString(encoding);
    } catch (UnsupportedEncodingException shouldNotHappen) {
      Logger.logException("Unsupported encoding " + encoding, shouldNotHappen);
      // Falls back to the raw input, still escaped.
      return string;
    }
  }

  private static char toUnsignedChar(byte b) {
    // The mask drops sign extension, so bytes above 0x7F map to 128 to 255 instead of negative
    // values.
    return (char) (b & 0xff);
  }

  /**
   * Returns 0 to 15 for a hex digit of either case, and -1 for anything else.
   */
  private static int hexDigitValue(char c) {
    int value = -1;
    if ((c >= '0') && (c <= '9')) {
      value = c - '0';
    } else if ((c >= 'A') && (c <= 'F')) {
      value = 10 + (c - 'A');
    } else if ((c >= 'a') && (c <= 'f')) {
      value = 10 + (c - 'a');
    }

    return value;
  }

}
