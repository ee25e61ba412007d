/*
 * Turns a click on the accept button into event 501 for TermsWizard.handle, which stores
 * acceptance, closes the wizard and runs deferred startup tasks.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class AcceptClickHandler extends ViewClickHandler {
  final TermsWizard wizard;

  AcceptClickHandler(final TermsWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onViewClicked(final View view) {
    wizard.handle(501, -1, null);
  }
}
