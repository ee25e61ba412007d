package com.google.android.maps.rideabout.view;

import android.view.View;

/** The OK button of a step card's action bar: hands the accept to the card's listener. */
class OkClickListener implements View.OnClickListener {

  final TransitStepDescriptionView view;

  OkClickListener(TransitStepDescriptionView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // A card whose listener was cleared ignores the click.
    if (view.listener != null) {
      view.listener.resume();
    }
  }
}
