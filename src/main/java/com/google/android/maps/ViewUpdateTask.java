/*
 * Deferred task that asks the work store of the MyPlacesContext singleton to sync now. Both flags
 * go unchanged to DeferredTask.
 */
package com.google.android.maps;

import app.places.MyPlacesContext;

import com.google.googlenav.DeferredTask;

class ViewUpdateTask extends DeferredTask {

  final MapsActivity activity;
  ViewUpdateTask(MapsActivity activity, boolean runOnUiThread,
                               boolean pauseWhenInvisible) {
    super(runOnUiThread, pauseWhenInvisible);
    this.activity = activity;
  }

  @Override
  public void execute() {
    MyPlacesContext.getInstance().getWorkStore().syncNow();
  }
}
