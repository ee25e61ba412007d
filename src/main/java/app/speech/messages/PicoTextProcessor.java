package app.speech.messages;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text processor for the Pico engine. Text between {@code {{} and
 * {@code }}} is turned into an SSML phoneme tag made of numeric
 * character references.
 */
public class PicoTextProcessor extends SsmlFormatter {

  private static final Pattern DIGIT_SPACE_PATTERN =
      Pattern.compile("(\\d) (?=\\d)");

  @Override
  public String process(String text, Locale locale) {
    Matcher matcher = DIGIT_SPACE_PATTERN.matcher(text);
    if (matcher.find()) {
      // Double the single space between two digits.
      text = matcher.replaceAll("$1  ");
    }
    StringBuilder builder = new StringBuilder();
    int bookmarkStart;
    int cursor = 0;
    while ((bookmarkStart =
        text.indexOf("{{", cursor)) >= 0) {
      builder.append(text, cursor, bookmarkStart);
      int bookmarkEnd =
          text.indexOf("}}", bookmarkStart + "{{".length());

      if (bookmarkEnd < 0) {
        // Opening bookmark with no closing counterpart;
        // the rest of the text is dropped.
        cursor = bookmarkEnd;
        break;
      }

      builder.append("<phoneme ph=\"");
      appendPhonemes(
          text,
          bookmarkStart + "{{".length(),
          bookmarkEnd,
          builder);
      builder.append("\"/>");

      cursor = bookmarkEnd + "}}".length();
    }
    if (cursor >= 0) {
      builder.append(text, cursor, text.length());
    }
    return super.process(builder.toString(), locale);
  }

  private static void appendPhonemes(String text, int start, int end, StringBuilder builder) {
    // Each character becomes a decimal numeric character reference.
    for (int i = start; i < end; ++i) {
      builder.append("&#");
      builder.append(Integer.toString(text.charAt(i)));
      builder.append(';');
    }
  }
}
