package com.google.googlenav.ui.android;

import app.cache.BuildingManager;

/**
 * Looks up the building for an event and, if the event still applies,
 * updates the floor picker with the building's bounds.
 */
class FloorPickerLoadRunnable implements Runnable {

  final FloorPickerView view;
  final BuildingManager floor;
  final building.Event request;

  FloorPickerLoadRunnable(FloorPickerView floorpickerview,
      BuildingManager buildingmanager, building.Event event) {
    super();
    view = floorpickerview;
    floor = buildingmanager;
    request = event;
  }

  @Override
  public void run() {
    // The building is looked up first, but the picker is changed only if access$4000 accepts the
    // request for the view's current state.
    building.Building p = floor.getBuilding(request.getKey());
    if (FloorPickerView.access$4000(view.state, request)) {
      // A missing building passes null bounds on.
      final building.Bounds bounds = p == null ? null : p.getBounds();
      FloorPickerView.access$3900(view, view.state, bounds);
    }
  }
}
