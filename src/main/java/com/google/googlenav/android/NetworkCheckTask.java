/*
 * Deferred startup check that records when a network connection was last seen and, when none is
 * present, lets the controller decide whether cached state has gone stale.
 */
package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;
import log.Timestamps;

class NetworkCheckTask extends DeferredTask {
  StartupController controller;

  NetworkCheckTask(StartupController controller, boolean requires, boolean pausable) {
    super(requires, pausable);
    this.controller = controller;
  }

  @Override
  public void execute() {
    // Read before any update, so the controller gets the previously stored time and not the
    // current one.
    long lastTime =
        Timestamps.get("LAST_NETWORK_CONNECTED");
    if (AnimationDelegate.isNetworkConnected()) {
      // Network present
      Timestamps.update(
          "LAST_NETWORK_CONNECTED");

    } else {
      controller.checkNetworkStale(lastTime);
    }
  }
}
