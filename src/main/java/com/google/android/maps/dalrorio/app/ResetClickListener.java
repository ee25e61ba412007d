/*
 * Reset-button click handler; the dialog switches off satellite, traffic and incidents, reports a
 * reset, then closes.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
  final LayerOptionsDialog dialog;

  ResetClickListener(LayerOptionsDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.clearOptions();
  }
}
