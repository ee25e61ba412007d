/*
 * Click handler for the disable choice: it stores offer setting 0, logs a set event with detail
 * c=d, then closes the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import log.UserEventReporter;

class DisableOfferClickListener implements View.OnClickListener {

  final OfferSettingsPreference dialog;

  DisableOfferClickListener(OfferSettingsPreference dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The value is written before the wizard closes, so getOfferSetting already returns 0
    // afterwards.
    dialog.setOfferSetting(0);
    UserEventReporter.logEventWithDetail(
        88, "set",
        UserEventReporter.joinFields(new String[] { "c=d" }));
    dialog.closeWizard();
  }
}
