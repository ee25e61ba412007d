package com.google.android.maps.dalrorio.app;

import com.google.googlenav.AvailabilityTracker;

import geo.GeoPoint;

/**
 * A way of travelling the destination picker offers: its icon and label, the mode id it stands
 * for, and the feature whose availability decides where it can be used.
 */
public class TravelMode {

  private final int iconResId;
  private final int labelResId;
  private final int id;

  /** Feature number checked against the availability tracker. */
  final int capability;

  public TravelMode(int iconResId, int labelResId, int id, int capability) {
    this.iconResId = iconResId;
    this.labelResId = labelResId;
    this.id = id;
    this.capability = capability;
  }

  public int getId() {
    return id;
  }

  public int getIconResId() {
    return iconResId;
  }

  /**
   * The string resource of the mode's name.
   */
  public int getLabel() {
    return labelResId;
  }

  /**
   * Whether the mode may be used at location; allowed where the tracker has no restrictions for
   * its feature.
   */
  boolean isAvailable(AvailabilityTracker tracker, GeoPoint location) {
    return tracker.isAvailable(capability, location, true);
  }
}
