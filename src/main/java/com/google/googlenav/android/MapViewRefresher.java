/*
 * Deferred work of a CoalescingTask that redraws parts of the maps activity's UI.
 */
package com.google.googlenav.android;

import com.google.googlenav.AppConfig;
import log.CoalescingTask;
import task.RequestCallback;

/**
 * A CoalescingTask that refreshes the map view menu controller and the base
 * Android view.
 */
class MapViewRefresher extends CoalescingTask {
  final AndroidState outer;

  MapViewRefresher(AndroidState outer,
      RequestCallback tileCache, UiThreadHandler runner, boolean dedicated) {
    super(tileCache, runner, dedicated);
    this.outer = outer;
  }

  @Override
  protected void runDeferred() {
    // Does nothing while no maps activity is attached. The menu is invalidated only when the app
    // config enables a map view menu, and the base view is refreshed only when one exists.
    if (outer.mapsActivity != null) {
      if (AppConfig.getInstance().hasMapViewMenu()) {
        outer.mapsActivity.getMapViewMenuController().invalidate();
      }
      if (outer.mapsActivity.getBaseAndroidView() != null) {
        outer.mapsActivity.getBaseAndroidView().onRefresh();
      }
    }
  }
}
