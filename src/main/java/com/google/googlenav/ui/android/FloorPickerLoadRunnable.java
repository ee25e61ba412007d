package com.google.googlenav.ui.android;

import app.cache.BuildingManager;
import geometry.Bounds;
import model.Event;

/**
 * Looks up the building for an event and, if the event still applies,
 * updates the floor picker with the building's bounds.
 */
class FloorPickerLoadRunnable implements Runnable {

  final FloorPickerView view;
  final BuildingManager floor;
  final Event request;

  FloorPickerLoadRunnable(FloorPickerView floorpickerview,
      BuildingManager buildingmanager, Event event) {
    super();
    view = floorpickerview;
    floor = buildingmanager;
    request = event;
  }

  @Override
  public void run() {
    // The building's level is looked up first, but the picker is changed only if the request is
    // for the building the view lists.
    Bounds p = floor.getResult(request.getId());
    if (view.isListed(request)) {
      // A building without a level passes null bounds on.
      final Bounds bounds = p;
      view.showLevel(bounds);
    }
  }
}
