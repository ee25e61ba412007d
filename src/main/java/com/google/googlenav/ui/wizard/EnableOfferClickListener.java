/*
 * Click handler for the enable choice: it stores offer setting 1, logs a set event with detail
 * c=e, then closes the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import log.UserEventReporter;

class EnableOfferClickListener implements View.OnClickListener {

  final OfferSettingsPreference dialog;

  EnableOfferClickListener(OfferSettingsPreference dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The value is written before the wizard closes, so getOfferSetting already returns 1
    // afterwards.
    dialog.setOfferSetting(1);
    UserEventReporter.logEventWithDetail(
        88, "set",
        UserEventReporter.joinFields(new String[] { "c=e" }));
    dialog.closeWizard();
  }
}
