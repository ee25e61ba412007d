package graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * Breaks text into lines that fit a width.
 */
public class TextWrapper {
  private TextWrapper() {
  }

  /**
   * Splits text at its newlines, then breaks each part into lines no wider than width as
   * measured with paint. The first line is narrower by firstIndent pixels. With atSpaces, lines
   * break after the last space that fits, else after the last character that fits; a word longer
   * than a line is broken inside. At most maxLines lines are returned.
   */
  public static String[] wrap(int width, int maxLines, FontPaint paint, String text,
      int firstIndent, boolean atSpaces) {
    List lines = new ArrayList();
    String[] parts = text.split("\n", -1);
    for (int p = 0; p < parts.length && lines.size() < maxLines; p++) {
      String rest = parts[p];
      do {
        int room = lines.isEmpty() ? width - firstIndent : width;
        int end = Math.max(1, paint.breakText(rest, true, room, null));
        if (end < rest.length() && atSpaces) {
          int space = rest.lastIndexOf(' ', end);
          if (space > 0) {
            end = space + 1;
          }
        }
        end = Math.min(end, rest.length());
        lines.add(rest.substring(0, end).trim());
        rest = rest.substring(end);
      } while (rest.length() > 0 && lines.size() < maxLines);
    }
    return (String[]) lines.toArray(new String[lines.size()]);
  }
}
