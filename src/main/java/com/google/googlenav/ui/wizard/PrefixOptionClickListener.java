/*
 * Sends action 1521 to the options view's wizard when tapped; WizardOptionsView sets it on the row
 * showing the entered prefix.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class PrefixOptionClickListener implements View.OnClickListener {

  final WizardOptionsView wizardView;

  PrefixOptionClickListener(WizardOptionsView wizardOptionsView) {
    this.wizardView = wizardOptionsView;
  }

  @Override
  public void onClick(View v) {
    wizardView.wizard.handle(1521,
                                          0, null);
  }
}
