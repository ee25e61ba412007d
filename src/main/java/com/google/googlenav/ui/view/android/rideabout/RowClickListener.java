package com.google.googlenav.ui.view.android.rideabout;

import android.view.View;

/**
 * A tap on a schematic row selects the row's route item.
 */
class RowClickListener implements View.OnClickListener {

  final DirectionsLineSchematicView owner;
  final int stepIndex;

  RowClickListener(DirectionsLineSchematicView owner, int stepIndex) {
    this.owner = owner;
    this.stepIndex = stepIndex;
  }

  @Override
  public void onClick(View v) {
    owner.clickListener.handle(200, stepIndex, null);
  }
}
