/*
 * Click handler for the dialog's dismiss button; it closes the offer settings wizard without
 * changing the stored setting.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OfferDismissClickListener implements View.OnClickListener {

  final OfferSettingsPreference dialog;

  OfferDismissClickListener(OfferSettingsPreference dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.closeWizard();
  }
}
