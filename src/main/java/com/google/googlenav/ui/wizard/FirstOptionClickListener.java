/*
 * Sends action 1501 to the options view's wizard when tapped; WizardOptionsView sets it on the row
 * showing the entered title.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {

  final WizardOptionsView wizardView;

  FirstOptionClickListener(WizardOptionsView wizardOptionsView) {
    this.wizardView = wizardOptionsView;
  }

  @Override
  public void onClick(View v) {
    wizardView.wizard.handle(1501,
                                          0, null);
  }
}
