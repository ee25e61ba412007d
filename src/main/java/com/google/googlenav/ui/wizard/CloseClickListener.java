/*
 * Button listener that closes the map options wizard when clicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
  final MapOptionsWizard wizard;

  CloseClickListener(MapOptionsWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onClick(View view) {
    wizard.closeWizard();
  }
}
