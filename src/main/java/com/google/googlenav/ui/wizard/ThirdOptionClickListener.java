package com.google.googlenav.ui.wizard;

import android.view.View;

class ThirdOptionClickListener implements View.OnClickListener {

  final WizardOptionsView wizardView;

  ThirdOptionClickListener(WizardOptionsView wizardOptionsView) {
    this.wizardView = wizardOptionsView;
  }

  /**
   * Forwards the tap to the wizard as action 1509 with no extra data.
   */
  @Override
  public void onClick(View v) {
    wizardView.wizard.handle(1509, 0,
                                          null);
  }
}
