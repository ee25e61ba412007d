/*
 * Runs on the UI thread after route updates, recomputing whether the routes menu item is enabled.
 */
package com.google.android.maps.dalrorio.app;

class RefreshRunnable implements Runnable {
    final ActivityRefreshListener owner;
    RefreshRunnable(ActivityRefreshListener owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      owner.activity.updateMenuState();
    }
  }
