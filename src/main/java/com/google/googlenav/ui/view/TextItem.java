package com.google.googlenav.ui.view;

/**
 * A text {@link ViewItem}
 */
public class TextItem implements ViewItem {

  /**
   * The text.
   */
  public final String text;

  /**
   * The subtext.
   */
  public final String subtext;

  /**
   * Initializes instance.
   *
   * @param text the text
   * @param subtext the sub-text
   */
  public TextItem(String text, String subtext) {
    this.text = text;
    this.subtext = subtext;
  }

  /**
   * Initializes instance.
   *
   * @param text the text
   */
  public TextItem(String text) {
    // Leaves subtext null, so readers of subtext must handle null.
    this(text, null);
  }
}
