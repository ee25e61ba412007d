/*
 * Posted after startup through the controller's task queue. It acts only when the layer manager
 * has a friends-location screen, and then it invalidates the menu. If location sharing is off, it
 * closes the bubble and reloads the layer with that screen; if sharing is on, it only refreshes
 * the screen.
 */
package com.google.android.maps;

import app.layer.BaseLayer;
import app.layer.FriendListScreen;

import com.google.googlenav.friend.LocationSharing;

class MenuRunnable implements Runnable {
  final StartupRunnable task;

  MenuRunnable(StartupRunnable task) {
    this.task = task;
  }

  @Override
  public void run() {
    BaseLayer myLocationLayer = task.activity.getController().getLayerManager();

    if (myLocationLayer != null
        && myLocationLayer.getFriendsLocation() != null) {
      FriendListScreen me = myLocationLayer.getFriendsLocation();
      task.activity.mapViewMenuController.invalidate();

      if (!LocationSharing.isLocationSharingEnabled()) {
        myLocationLayer.closeBubble();
        myLocationLayer.reloadLayer(me);
      } else {
        me.refresh();
      }
    }
  }
}
