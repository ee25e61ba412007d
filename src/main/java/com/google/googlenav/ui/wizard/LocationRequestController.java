/*
 * Registers a LocationRequestCallback with the provider for each request, and that callback clears
 * currentCallback when it fires. A new request replaces currentCallback without removing a
 * listener registered earlier.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.android.UiThreadHandler;
import location2.LocationFixListener;
import location2.LocationProvider;

public class LocationRequestController {

  LocationRequestCallback currentCallback;
  private final LocationProvider locationService;
  final UiThreadHandler taskRunner;

  public LocationRequestController(LocationProvider locationService, UiThreadHandler taskRunner) {
    this.locationService = locationService;
    this.taskRunner = taskRunner;
  }

  public void requestLocation(LocationFixListener listener) {
    currentCallback = new LocationRequestCallback(this, listener);
    locationService.addListener(currentCallback);
  }
}
