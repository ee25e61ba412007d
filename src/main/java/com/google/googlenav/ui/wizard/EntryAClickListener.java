/*
 * Keeps one route label and, on a tap, hands that label's phone value to the owning dialog's owner
 * for display.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import directions.RouteLabel;

class EntryAClickListener implements View.OnClickListener {
  final PlacePickerDialog owner;
  final RouteLabel entry;

  /**
   * The label is fixed at construction, so each row needs its own listener.
   */
  EntryAClickListener(PlacePickerDialog owner, RouteLabel entry) {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public void onClick(View view) {
    // Passes the phone to showErrorMessage rather than showInfoMessage.
    owner.owner.showErrorMessage(entry.getPhone());
  }
}
