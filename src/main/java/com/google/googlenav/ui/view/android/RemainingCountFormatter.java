package com.google.googlenav.ui.view.android;

import util.StringUtil;

import com.google.googlenav.StringResources;

/**
 * A helper method for formatting how many items are left.
 */
public class RemainingCountFormatter {

  /**
   * Formats how many items are left, or returns null if none are left.
   */
  public static String getRemainingText(int numberOfSubAlerts,
      int numberOfDisplayedItems) {
    // With 5 sub-alerts and 3 shown, 2 remain and the plural text is formatted with "2".
    int numberRemaining = numberOfSubAlerts - numberOfDisplayedItems;
    String remainingText = null;

    // Zero, or more shown than exist, gives null instead of text.
    if (numberRemaining <= 0) {
      remainingText = null;
    } else if (numberRemaining == 1) {
      // Exactly one left uses its own text with no number.
      remainingText = StringResources.getString(894);
    } else {
      remainingText = StringUtil.format(StringResources.getString(748),
          new String[] {Integer.toString(numberRemaining)});
    }

    return remainingText;
  }
}
