package app.eventlog.condition;

/**
 * The text of event logs, which are XML.
 */
public class EventLog {

  /** The text made fit for a quoted XML attribute value. */
  public static String escape(String text) {
    if (text == null) {
      return "";
    }
    StringBuilder escaped = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '\'': escaped.append("&apos;"); break;
        case '"': escaped.append("&quot;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
