/*
 * Ties overlay changes on the vector map back to the owning view. Each change goes through the
 * view's heading and then the map state's layer manager, so the layers are refreshed after the
 * heading has been reset.
 */
package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.OverlayListener;
import com.google.android.maps.dalrorio.vector.VectorOverlay;

import log.UserEventReporter;

class VectorViewEventListener implements OverlayListener {
  final AndroidVectorView view;

  VectorViewEventListener(AndroidVectorView view) {
    this.view = view;
  }

  /**
   * Resets the heading, logs the event and refreshes the layers.
   */
  @Override
  public void onOverlayChanged(VectorOverlay overlay) {
    view.resetHeading();
    UserEventReporter.logEventWithTag(98, "i");
    view.activity.getMapState().getLayerManager().onRefresh();
  }
}
