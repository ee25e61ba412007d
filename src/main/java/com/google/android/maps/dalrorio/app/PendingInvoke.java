package com.google.android.maps.dalrorio.app;

/**
 * Passes a zoom value, fixed when this is constructed, to the owner's zoom listener when it runs.
 */
class PendingInvoke implements Runnable {
  final MapViewZoomListener owner;
  final int value;
  
  PendingInvoke(MapViewZoomListener owner, int value) {
    this.owner = owner;
    this.value = value;
  }
  
  @Override
  public void run() {
    owner.zoomListener.onZoom(value);
  }
}
