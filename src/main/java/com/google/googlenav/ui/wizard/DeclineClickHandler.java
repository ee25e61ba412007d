/*
 * Turns a click on the decline button into event 502 for TermsWizard.handle, which stores the
 * refusal but leaves the wizard open.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class DeclineClickHandler extends ViewClickHandler {
  final TermsWizard wizard;

  DeclineClickHandler(final TermsWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onViewClicked(final View view) {
    wizard.handle(502, -1, null);
  }
}
