package com.google.googlenav.ui.view.android.rideabout;

import android.view.View;

/**
 * A long press on a schematic row selects the row's route item and previews it on the map.
 */
class RowLongClickListener implements View.OnLongClickListener {

  final DirectionsLineSchematicView owner;
  final int stepIndex;

  RowLongClickListener(DirectionsLineSchematicView owner, int stepIndex) {
    this.owner = owner;
    this.stepIndex = stepIndex;
  }

  @Override
  public boolean onLongClick(View v) {
    return owner.clickListener.handle(229, stepIndex, null);
  }
}
