/*
 * Cancel button of PrefixInputDialog; sends action 502, which WizardStepDialog.handle logs before
 * closing the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final PrefixInputDialog owner;

  CancelClickListener(PrefixInputDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.owner.handle(502, 0, null);
  }
}
