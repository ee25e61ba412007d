package com.google.android.maps.dalrorio.app;

/**
 * Passes the speech engine's init result, fixed when this is constructed, to the alert controller
 * when it runs.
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
    owner.controller.setVoiceEngine(value);
  }
}
