/*
 * Orders AboutItem objects alphabetically by label, ignoring case, through the raw Comparator
 * interface; compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.google.googlenav.settings;

import java.util.Comparator;

/**
 * Compares two AboutItems by their titles.
 */
class AboutTitleComparator implements Comparator {
  final AboutActivity activity;

  AboutTitleComparator(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public int compare(Object object1, Object object2) {
    return compareByTitle((AboutItem) object1, (AboutItem) object2);
  }

  public int compareByTitle(AboutItem item1, AboutItem item2) {
    return item1.label.compareToIgnoreCase(item2.label);
  }
}
