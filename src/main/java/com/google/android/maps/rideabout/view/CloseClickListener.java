package com.google.android.maps.rideabout.view;

import android.view.View;

/** The close button of a step card's action bar: hands the close to the card's listener. */
class CloseClickListener implements View.OnClickListener {

  final TransitStepDescriptionView view;

  CloseClickListener(TransitStepDescriptionView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // A card whose listener was cleared ignores the click.
    if (view.listener != null) {
      view.listener.pause();
    }
  }
}
