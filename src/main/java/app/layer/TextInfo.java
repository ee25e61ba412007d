package app.layer;

import util.StringUtil;
import directions.RouteLabel;

/**
 * Contains the text visible immediately on instruction items.
 */
public class TextInfo {
  /** The primary text of the information. */
  public String text;

  /** The secondary text. */
  public String subText;

  /** Labels of the step. */
  public RouteLabel[] items;

  /**
   * Null and empty strings both count as missing, so callers need not tell them apart.
   */
  public boolean hasText() {
    return !StringUtil.isEmpty(text);
  }

  public boolean hasSubText() {
    return !StringUtil.isEmpty(subText);
  }

  public boolean hasItems() {
    return items != null && items.length > 0;
  }
}
