/*
 * On completion it does not touch the dialog; it queues a DialogRefreshRunnable on the map view's
 * task queue, which later rechecks that the activity is resumed.
 */
package com.google.googlenav.settings;

import com.google.googlenav.prefetch.android.ReverseGeocodeListener;
import com.google.googlenav.ui.UiHost;

/** Posts a refresh of the tile progress dialog when notified. */
class MapTileSettingsCallback implements ReverseGeocodeListener {
  final MapTileSettingsActivity activity;
  final UiHost mapView;

  MapTileSettingsCallback(MapTileSettingsActivity activity, UiHost mapView) {
    this.activity = activity;
    this.mapView = mapView;
  }

  @Override
  public void onComplete() {
    mapView.getTaskQueue().postRunnable(
        new DialogRefreshRunnable(this), false);
  }
}
