/*
 * On a tap, shows the address of the captured route label as an info message through the owning
 * dialog's owner. Each instance is bound to one label.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import directions.RouteLabel;

class EntryBClickListener implements View.OnClickListener {
  final PlacePickerDialog owner;
  final RouteLabel entry;

  EntryBClickListener(PlacePickerDialog owner, RouteLabel entry) {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public void onClick(View view) {
    owner.owner.showInfoMessage(entry.getAddress());
  }
}
