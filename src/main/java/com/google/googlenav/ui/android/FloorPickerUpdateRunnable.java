/*
 * A Runnable that holds a floor picker view and a building manager. When run, it hands the manager
 * to the view's update method, so the update can be deferred to a later point.
 */
package com.google.googlenav.ui.android;

import app.cache.BuildingManager;

/**
 * Calls {@link FloorPickerView#update} with a building manager.
 */
class FloorPickerUpdateRunnable implements Runnable {

  final FloorPickerView view;
  final BuildingManager floor;

  FloorPickerUpdateRunnable(FloorPickerView floorpickerview,
      BuildingManager buildingmanager) {
    super();
    view = floorpickerview;
    floor = buildingmanager;
  }

  @Override
  public void run() {
    view.update(floor);
  }
}
