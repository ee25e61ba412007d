/*
 * Pairs a display title with an action string, passing the fixed values 15 and 0 to
 * SectionedPanel.
 */
package com.google.googlenav.ui.view;

public class ActionItem extends SectionedPanel {

  /**
   * The action title.
   */
  public final String title;

  public ActionItem(String title, String action) {
    super(15, 0, action);
    this.title = title;
  }
}
