/*
 * One wizard step that shows the location reporting page for terms acceptance, built by
 * TermsAcceptanceManager.createTask with the action to honour. Actions 341 and 343 pass moreInfo
 * as true, and OptInWizardCallback receives the result.
 */
package com.google.googlenav.friend;

import layer.FriendsActivity;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Page to display the terms.
 */
public class TermsPage extends SettingDialogStep {
  FriendsActivity activity;
  final int action;

  /**
   * Creates the terms acceptance page.
   */
  public TermsPage(FriendsActivity activity,
      WizardManager wizardManager, UiThreadHandler uiThread,
      AbstractFriendLoader settingsChecker, int action) {
    super(wizardManager, uiThread, settingsChecker);
    this.activity = activity;
    this.action = action;
  }

  @Override
  public void perform() {
    boolean moreInfo = action == 341
        || action == 343;
    wizard.showLocationReporting(
        moreInfo, new OptInWizardCallback(this));
  }
}
