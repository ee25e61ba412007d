package com.google.android.maps.dalrorio.vector;

import app.core.IntFlagSet;

import java.util.Set;

/**
 * A tile that holds search results, whose label groups are shown with the map's labels.
 */
public interface SearchListener {
  /** The flags of the search tiles. */
  IntFlagSet FLAGS = IntFlagSet.ALL;

  /** Adds the tile's label groups to the set. */
  void collectLabelGroups(Set labelGroups);
}
