package com.google.googlenav.ui.android;

/**
 * Styles used to indicate the last element in a collection.
 */
public enum LastElementStyle {

  /**
   * The names must match the XML lastElementStyle value exactly, because valueOf is
   * case-sensitive.
   */
  NONE, SHOW_ALWAYS;
}
