package com.google.googlenav.ui.wizard;

import android.view.View;

class OkClickListener2 implements View.OnClickListener {

  final WizardOptionsView wizardView;

  OkClickListener2(WizardOptionsView wizardOptionsView) {
    this.wizardView = wizardOptionsView;
  }

  /**
   * Forwards the tap to the wizard as action 501.
   */
  @Override
  public void onClick(View v) {
    wizardView.wizard.handle(501, 0, null);
  }
}
