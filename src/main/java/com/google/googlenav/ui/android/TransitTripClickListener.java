/*
 * On click, logs a user event and then, if the stop has a location, builds a TransitLine from the
 * stop's name, location and address. It sets the line's request type and passes it to the click
 * handler under a fixed event code. The event is logged even when the stop has no location.
 */
package com.google.googlenav.ui.android;

import android.view.View;

import com.google.googlenav.TipList;
import com.google.googlenav.TransitLine;
import com.google.googlenav.ui.EventHandler;
import log.UserEventReporter;

/**
 * Click listener for a button that displays a transit trip for the
 * TransitStop.
 */
class TransitTripClickListener implements View.OnClickListener {

  final RealtimeScheduleTransitStationView stationView;
  final TipList transitStop;
  final EventHandler clickHandler;

  TransitTripClickListener(
      RealtimeScheduleTransitStationView stationView,
      TipList transitStop,
      EventHandler clickHandler) {
    this.stationView = stationView;
    this.transitStop = transitStop;
    this.clickHandler = clickHandler;
  }

  @Override
  public void onClick(View v) {
    UserEventReporter.logEventWithDetail(84, "ts", "n");
    // A stop without a location sends nothing to the handler.
    if (transitStop.getLocation() != null) {
      TransitLine transitLine =
          new TransitLine(
              "s",
              transitStop.getName(),
              transitStop.getLocation(),
              transitStop.getAddress());
      // The request type is set before the line reaches the handler.
      transitLine.setRequestType((byte)20);
      clickHandler.handle(1018,
          -1, transitLine);
    }
  }
}
