package text;

import android.text.TextUtils;

/**
 * Escapes text for use inside the HTML that dialogs show.
 */
public class HtmlEscaper {

  /**
   * Replaces the characters that HTML gives a meaning (&lt;, &gt;, &amp;, quotes) by their
   * entities.
   */
  public static String escape(String text) {
    return TextUtils.htmlEncode(text);
  }
}
