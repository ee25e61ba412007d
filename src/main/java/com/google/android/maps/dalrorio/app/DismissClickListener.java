/*
 * Click handler that closes the layer options dialog it holds; the dialog attaches it to its
 * menu-bar close button.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final LayerOptionsDialog dialog;

  DismissClickListener(LayerOptionsDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
