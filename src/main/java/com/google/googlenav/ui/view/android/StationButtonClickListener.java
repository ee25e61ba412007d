/*
 * Forwards a click to the view's directionListener with the stored station index, and ignores the
 * click when the index is negative.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class StationButtonClickListener implements View.OnClickListener {

  final LineDialogSchematicView view;
  final int index;

  StationButtonClickListener(LineDialogSchematicView view, int index) {
    this.view = view;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    if (index >= 0) {
      view.directionListener.onTabSelected(index);
    }
  }
}
