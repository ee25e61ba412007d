/*
 * Sends a click to the owner's listener with code 700 and the stored station index. The index
 * starts at -1 and must be set before any click.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class StationClickListener implements View.OnClickListener {

  final PlaceEntryItem owner;

  int stationIndex;

  StationClickListener(PlaceEntryItem owner) {
    this.owner = owner;
    stationIndex = -1;
  }

  @Override
  public void onClick(View v) {
    assert stationIndex != -1;
    owner.listener.handle(700, stationIndex, null);
  }
}
