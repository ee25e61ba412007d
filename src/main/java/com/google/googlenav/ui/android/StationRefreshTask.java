/*
 * Deferred task that refreshes the station held by its view when executed.
 */
package com.google.googlenav.ui.android;

import com.google.googlenav.DeferredTask;

class StationRefreshTask extends DeferredTask {

  final RealtimeScheduleTransitStationView stationView;

  StationRefreshTask(RealtimeScheduleTransitStationView stationView) {
    this.stationView = stationView;
  }

  @Override
  public void execute() {
    stationView.station.refresh();
  }

}
