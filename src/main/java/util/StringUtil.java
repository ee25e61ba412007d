package util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers: emptiness tests, placeholder formatting, splitting and normalizing.
 */
public final class StringUtil {

  private static final Pattern LAT_LNG =
      Pattern.compile("\\s*[-+]?\\d{1,2}(\\.\\d+)?\\s*,\\s*[-+]?\\d{1,3}(\\.\\d+)?\\s*");

  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

  private StringUtil() {
  }

  /** True for null and "". */
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  /** True for null and for text of whitespace only. */
  public static boolean isBlank(String s) {
    return s == null || s.trim().length() == 0;
  }

  /** Equality that takes two nulls as equal. */
  public static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public static int lengthOf(String s) {
    return s == null ? 0 : s.length();
  }

  public static String emptyIfNull(String s) {
    return s == null ? "" : s;
  }

  public static String asString(CharSequence s) {
    return s == null ? null : s.toString();
  }

  /**
   * A link as it is shown to the user: without its "http://" or "https://" scheme and without a
   * trailing slash, so "http://example.com/" shows as "example.com".
   */
  public static String toDisplayText(String link) {
    String text = link;
    if (text.startsWith("http://")) {
      text = text.substring("http://".length());
    } else if (text.startsWith("https://")) {
      text = text.substring("https://".length());
    }
    if (text.endsWith("/")) {
      text = text.substring(0, text.length() - 1);
    }
    return text;
  }

  /**
   * Fills the placeholders {0}, {1}, ... of the template with the arguments of those indexes.
   * A placeholder without an argument stays as it is.
   */
  public static String format(String template, String[] args) {
    StringBuilder result = new StringBuilder(template.length());
    int i = 0;
    while (i < template.length()) {
      char c = template.charAt(i);
      int close = c == '{' ? template.indexOf('}', i) : -1;
      if (close > i + 1) {
        try {
          int index = Integer.parseInt(template.substring(i + 1, close));
          if (index >= 0 && index < args.length) {
            result.append(args[index]);
            i = close + 1;
            continue;
          }
        } catch (NumberFormatException e) {
          // Not a placeholder: copied as text.
        }
      }
      result.append(c);
      i++;
    }
    return result.toString();
  }

  /**
   * A coordinate in degrees times 1E6 as decimal degrees, e.g. 37422000 as "37.422000".
   */
  public static String formatCoordinate(int e6) {
    return String.format(Locale.US, "%.6f", e6 / 1E6);
  }

  /** Splits at each occurrence of the separator; empty pieces are kept. */
  public static String[] split(String s, String separator) {
    List<String> parts = new ArrayList<String>();
    int start = 0;
    int end;
    while ((end = s.indexOf(separator, start)) != -1) {
      parts.add(s.substring(start, end));
      start = end + separator.length();
    }
    parts.add(s.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  public static String[] split(String s, char separator) {
    return split(s, String.valueOf(separator));
  }

  /** Replaces every occurrence of target in the buffer, in place. */
  public static void replace(String target, String replacement, StringBuilder buffer) {
    int index = buffer.indexOf(target);
    while (index != -1) {
      buffer.replace(index, index + target.length(), replacement);
      index = buffer.indexOf(target, index + replacement.length());
    }
  }

  /** Runs of whitespace, line breaks among them, become one space. */
  public static String normalize(String s) {
    return normalize(s, false, true, false);
  }

  /**
   * @param trim whether leading and trailing whitespace is removed
   * @param collapse whether runs of whitespace become one space
   * @param lowerCase whether the text is lower-cased
   */
  public static String normalize(String s, boolean trim, boolean collapse, boolean lowerCase) {
    if (s == null) {
      return null;
    }
    if (collapse) {
      s = s.replaceAll("\\s+", " ");
    }
    if (trim) {
      s = s.trim();
    }
    if (lowerCase) {
      s = s.toLowerCase();
    }
    return s;
  }

  /** The number the text holds, or -1 when it holds none. */
  public static int toIndex(String s) {
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /** True for a "latitude,longitude" pair in decimal degrees. */
  public static boolean isLatLng(String s) {
    return s != null && LAT_LNG.matcher(s).matches();
  }

  public static boolean isLowerCase(String s) {
    return s.equals(s.toLowerCase());
  }

  /** True for printable ASCII. */
  public static boolean isPrintable(char c) {
    return c >= ' ' && c < 0x7f;
  }

  public static boolean isEmail(String s) {
    return s != null && EMAIL.matcher(s.trim()).matches();
  }
}
