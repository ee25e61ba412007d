/*
 * Receives the asynchronously loaded offer preference and stores it in offerSetting, ending the -2
 * not-loaded state that onShowStep checks.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.IntResultCallback;

class OfferSettingCallback implements IntResultCallback {

  final OfferSettingsPreference dialog;

  OfferSettingCallback(OfferSettingsPreference dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onValue(int value) {
    dialog.offerSetting = value;
  }
}
