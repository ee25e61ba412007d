/*
 * Completion callback that delivers its point and id to the manager's listener, or, with no
 * listener attached, stores them as the pending selection for setListener to deliver.
 */
package com.google.googlenav.friend;

import geo.GeoPoint;

class PendingSelectionCallback implements Callback {

  final FriendManager manager;
  final GeoPoint point;
  final Long id;

  PendingSelectionCallback(FriendManager manager, GeoPoint point, Long id) {
    this.manager = manager;
    this.point = point;
    this.id = id;
  }

  public void onDone() {
    if (manager.selection != null) {
      manager.selection.onFriendSelected(point, id);
    } else {
      manager.pendingSelection = point;
      manager.pendingSelectionId = id;
    }
  }

}
