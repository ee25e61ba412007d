package com.google.googlenav;

import com.google.googlenav.common.util.MemoryUsage;
import geo.GeoPoint;
import geometry.Bounds;

import java.util.Collections;
import java.util.List;

/**
 * Interface for a "fact" that we know about a particular location.
 */
public interface Feature {
  /** Gets the location whose information this {@code Feature} feature represents. */
  GeoPoint getLocation();

  /**
   * Returns the list of optional information for this location.
   */
  List getOptions();

  /** Gets the type of feature.  */
  byte getType();

  /** Gets the stacking priority of this point feature. */
  int getPriority();

  /** Gets whether this feature is enabled for user selection. */
  boolean isEnabled();

  /** Gets subclass-specific data for this point feature. */
  Object getData();

  /**
   * The source is typed as MemoryUsage, not as another Feature.
   */
  MemoryUsage getSource();

  /**
   * The key under which the map keeps this feature's marker, so a refresh finds the marker again:
   * by default the feature's point.
   */
  default String getKey() {
    return String.valueOf(getLocation());
  }

  /** The number of icons of its own the feature is drawn with; a plain feature has none. */
  default int getIconCount() {
    return 0;
  }

  /** The indoor bounds (buildings and levels) the feature stands in; a plain feature has none. */
  default List<Bounds> getBoundsList() {
    return Collections.emptyList();
  }
}
