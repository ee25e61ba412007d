package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.Tip;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;

/**
 * Click listener for a link to the TransitStop's schedule page.
 */
class ScheduleClickListener implements View.OnClickListener {

  final RealtimeScheduleTransitStationView stationView;
  final Tip stop;

  ScheduleClickListener(
      RealtimeScheduleTransitStationView stationView, Tip stop) {
    this.stationView = stationView;
    this.stop = stop;
  }

  @Override
  public void onClick(View v) {
    // Shows the schedule for the stop given at construction: the station page that its schedule id
    // names.
    AndroidGmmApplicationDelegate.getInstance().getAppController().getMapState()
        .showTransitStation(stop.getScheduleId());
  }
}
