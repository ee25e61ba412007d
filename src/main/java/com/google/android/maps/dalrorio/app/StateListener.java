package com.google.android.maps.dalrorio.app;

import location.StatusListener;

/**
 * Adapts status events of the location source to the UI thread.
 */
class StateListener implements StatusListener {
  
  final NavigationController controller;
  
  StateListener(NavigationController controller) {
    this.controller = controller;
  }
  
  @Override
  public void onStatusChanged(int status) {
    // Posts instead of calling directly, so lastStatus is written on the handler's thread.
    controller.postRunnable(new StateUpdateTask(this, status));
  }
}
