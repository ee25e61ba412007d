package com.google.googlenav.ui;

import com.google.googlenav.AppConfig;

import map.MapStateListener;

/**
 * Listens to state changes on the map control of this view.
 */
class MapViewListener implements MapStateListener {
  final UiHost outer;

  /**
   * Creates a map listener for the given host.
   */
  MapViewListener(UiHost outer) {
    this.outer = outer;
  }

  @Override
  public void onStateChanged(boolean forSearch, boolean noTransition,
      boolean finished, int tx, int ty) {
    if (finished) {
      // Only finished transitions suspend; the flag is set before onSuspend runs.
      outer.suspended = true;
      outer.onSuspend();
    }
  }

  @Override
  public void onMapReady() {
    // Cleared before resume and the map state sync. A busy app also forces a redraw.
    outer.suspended = false;
    outer.onResume();
    outer.syncMapState();

    if (AppConfig.get().isBusy()) {
      outer.services.redraw();
    }
  }
}
