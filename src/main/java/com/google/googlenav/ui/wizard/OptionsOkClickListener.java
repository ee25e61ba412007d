/*
 * Sends action 501 to the options view's wizard when tapped; WizardOptionsView puts it on the
 * string-1132 button.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class OptionsOkClickListener implements View.OnClickListener {

  final WizardOptionsView wizardView;

  OptionsOkClickListener(WizardOptionsView wizardOptionsView) {
    this.wizardView = wizardOptionsView;
  }

  @Override
  public void onClick(View v) {
    wizardView.wizard.handle(501, 0, null);
  }
}
