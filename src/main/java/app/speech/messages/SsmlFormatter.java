/*
 * Wraps text in an SSML speak document whose xml:lang comes from the locale. Markup already in the
 * text is copied through unchanged; markup here means each shortest run from < to >. Plain text
 * between such runs is escaped, so callers can mix tags with ordinary sentences.
 */
package app.speech.messages;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SsmlFormatter extends TextProcessor {
  private static final Pattern TAG_PATTERN = Pattern.compile("<.*?>");

  @Override
  public String process(String text, Locale locale) {
    StringBuilder wrapped = new StringBuilder(
        "<?xml version=\"1.0\"?>\n" +
        "<speak version=\"1.0\" " +
        "xmlns=\"http://www.w3.org/2001/10/synthesis\" " +
        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
        "xsi:schemaLocation=\"http://www.w3.org/2001/10/synthesis " +
        "http://www.w3.org/TR/speech-synthesis/synthesis.xsd\" " +
        "xml:lang=\"");
    // A null locale or an empty language gives "en". Otherwise the tag is the language, followed
    // by "-" and the country when a country is set; for example, language de with country AT
    // yields "de-AT".
    if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
      wrapped.append("en");
    } else {
      wrapped.append(locale.getLanguage());
      if (!TextUtils.isEmpty(locale.getCountry())) {
        wrapped.append('-').append(locale.getCountry());
      }
    }

    wrapped.append("\">");
    int endOfLastMarkup = 0;
    Matcher matcher = TAG_PATTERN.matcher(text);
    while (matcher.find()) {
      if (matcher.start() > endOfLastMarkup) {
        String plaintext = escapeText(text.substring(endOfLastMarkup, matcher.start()));
        wrapped.append(plaintext);
      }

      wrapped.append(matcher.group());
      endOfLastMarkup = matcher.end();
    }

    if (endOfLastMarkup < text.length()) {
      String plaintext = escapeText(text.substring(endOfLastMarkup));
      wrapped.append(plaintext);
    }

    wrapped.append("</speak>");

    return wrapped.toString();
  }

  private String escapeText(String text) {
    // Hyphens and parentheses become spaces before HTML encoding. After encoding, each slash
    // becomes a 100 ms break, so the inserted tag is not escaped. For example, " (left)/right"
    // becomes "  left <break time="100ms"/>right".
    String trimmed = text.replace('-', ' ');
    trimmed = trimmed.replace('(', ' ');
    trimmed = trimmed.replace(')', ' ');
    String escaped = TextUtils.htmlEncode(trimmed);
    escaped = escaped.replace("/", "<break time=\"100ms\"/>");
    return escaped;
  }

}
