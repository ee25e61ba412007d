/*
 * Wizard that turns offers on or off, stored through FriendPrefs under the key
 * OFFER_SETTINGS_PREFERENCE. Construction starts an async load whose OfferSettingCallback fills
 * offerSetting. onShowStep shows OfferSettingsDialog once a value is present, or a toast while it
 * is still -2. The dialog's buttons write the new value through setOfferSetting and close the
 * wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.friend.Callback;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.ui.TextFormatter;

public class OfferSettingsPreference extends BaseWizard {

  // -2 until the stored preference has been loaded
  volatile int offerSetting = -2;

  final View.OnClickListener enableListener = new EnableOfferClickListener(this);

  final View.OnClickListener disableListener = new DisableOfferClickListener(this);

  public OfferSettingsPreference(WizardManager manager) {
    super(manager);
    // Loading starts at construction. Until its callback runs, offerSetting stays -2 and onShowStep
    // shows a message instead of the dialog.
    loadOfferSetting();
  }

  @Override
  protected void onShowStep() {
    // Any previous dialog is dismissed first, so repeated calls never stack dialogs.
    if (currentDialog != null) {
      currentDialog.dismiss();
    }

    if (offerSetting == -2) {
      TextFormatter.showToast(840, Toast.LENGTH_LONG);
    } else {
      currentDialog = new OfferSettingsDialog(this);
      currentDialog.show();
    }
  }

  public int getOfferSetting() {
    return this.offerSetting;
  }

  protected void setupView(View dialog) {
    Button dismissBtn = (Button) dialog.findViewById(2131755056);
    dismissBtn.setText(StringResources.getString(107));
    dismissBtn.setOnClickListener(new OfferDismissClickListener(this));
    dismissBtn.setVisibility(View.VISIBLE);

    dialog.findViewById(2131755054).setVisibility(View.VISIBLE);
  }

  protected void loadOfferSetting() {
    FriendPrefs.getIntPrefAsync("OFFER_SETTINGS_PREFERENCE",
        -1,
        new OfferSettingCallback(this));
  }

  protected void setOfferSetting(int setting) {
    // The field changes at once and the store write is started without waiting, so getOfferSetting
    // shows the new choice before it is saved.
    this.offerSetting = setting;
    FriendPrefs.setIntPrefAsync("OFFER_SETTINGS_PREFERENCE", setting, (Callback) null /* no callback */);
  }

}
