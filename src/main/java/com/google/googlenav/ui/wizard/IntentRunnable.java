/*
 * When run, passes an intent to the wizard's current dialog, cast to OfferDetailsDialog; if there
 * is no current dialog at that moment, the intent is dropped.
 */
package com.google.googlenav.ui.wizard;

import android.content.Intent;

import com.google.googlenav.ui.view.dialog.OfferDetailsDialog;

class IntentRunnable implements Runnable {

  final OfferWizard wizard;
  final Intent intent;

  IntentRunnable(OfferWizard wizard, Intent intent) {
    this.wizard = wizard;
    this.intent = intent;
  }

  @Override
  public void run() {
    if (wizard.currentDialog != null) {
      ((OfferDetailsDialog) wizard.currentDialog).handleIntent(intent);
    }
  }
}
