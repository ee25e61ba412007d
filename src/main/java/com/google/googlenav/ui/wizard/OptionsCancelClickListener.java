/*
 * Sends action 502 to the options view's wizard when tapped; WizardOptionsView puts it on the
 * string-108 button.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OptionsCancelClickListener implements View.OnClickListener {

  final WizardOptionsView wizardView;

  OptionsCancelClickListener(WizardOptionsView wizardOptionsView) {
    this.wizardView = wizardOptionsView;
  }

  @Override
  public void onClick(View v) {
    wizardView.wizard.handle(502, 0, null);
  }
}
