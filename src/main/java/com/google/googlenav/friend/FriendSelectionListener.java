/*
 * Receives a selected point with its id, or notice that the selection was cleared.
 */
package com.google.googlenav.friend;

import geo.GeoPoint;

public interface FriendSelectionListener {
  void onFriendSelected(GeoPoint location, Long update);

  void onSelectionCleared();
}
