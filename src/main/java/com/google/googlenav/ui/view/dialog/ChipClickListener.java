/*
 * Listener for one chip in the results flow header. It captures the action type, value and
 * optional feature when the chip is set, and passes all three unchanged to the owner's data on
 * each click.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.OtherFeature;

/*package*/ class ChipClickListener implements View.OnClickListener {

  final PlaceResultsView owner;

  final int type;
  final int value;
  final OtherFeature item;

  /*package*/ ChipClickListener(PlaceResultsView owner, int type, int value,
    OtherFeature item) {
    this.owner = owner;
    this.type = type;
    this.value = value;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Handle clicks by posting an event.
    owner.data.handle(type, value, item);
  }

}
