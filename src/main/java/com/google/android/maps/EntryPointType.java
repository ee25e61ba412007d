package com.google.android.maps;

/**
 * Supported entry points from the Google Maps activity.
 */
public enum EntryPointType {
  /**
   * Declaration order fixes ordinal(), so reordering the constants changes their ordinal values.
   */
  ENTRY_POINT_MAPS,
  ENTRY_POINT_PLACES,
  ENTRY_POINT_LATITUDE;
}
