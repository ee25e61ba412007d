/*
 * A dialog step that shows the location reporting screen with a LocationTermsCallback bound to
 * this step; the user's answer then reaches this step's loader through that callback.
 */
package com.google.googlenav.friend;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Dialog step for the location reporting terms.
 */
public class LocationTermsStep extends SettingDialogStep {

  public LocationTermsStep(WizardManager wizardManager, UiThreadHandler handler, AbstractFriendLoader loader) {
    super(wizardManager, handler, loader);
  }

  @Override
  public void perform() {
    wizard.showLocationReporting(true, new LocationTermsCallback(this));
  }

}
