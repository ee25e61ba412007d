package com.google.googlenav.settings;

/**
 * A data class to hold information for a single item of the about screen.
 */
class AboutItem {
  /**
   * This is a back-reference to the creating activity. The constructor stores label and selected
   * without any checks.
   */
  final AboutActivity owner;

  /**
   * Display text of item.
   */
  String label;

  /**
   * Whether item is selected.
   */
  boolean selected;

  /**
   * Creates a new AboutItem.
   *
   * @param label name of the item
   * @param selected whether the item is selected
   */
  public AboutItem(AboutActivity owner, String label, boolean selected) {
    this.owner = owner;
    this.label = label;
    this.selected = selected;
  }
}
