package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.Tip;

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
    // Shows the schedule for the stop given at construction, using that stop's schedule id.
    stationView.getAppController().getUi().getLayerManager().getTransitScheduleHandler().showSchedule(
        stop.getScheduleId());
  }
}
