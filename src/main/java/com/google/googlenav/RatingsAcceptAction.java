/*
 * Dialog step that, when performed, refreshes the wizard if it is visible and logs the accept
 * event. It then shows the owner's value as the next step, with a RatingsActionCallback to handle
 * the user's answer.
 */
package com.google.googlenav;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.SettingDialogStep;
import com.google.googlenav.ui.wizard.WizardManager;
import log.UserEventReporter;

class RatingsAcceptAction extends SettingDialogStep {

  final RatingsTermsSetting owner;

  public RatingsAcceptAction(
      RatingsTermsSetting owner,
      WizardManager wizardManager, UiThreadHandler uiThread, AbstractFriendLoader setting) {
    super(wizardManager, uiThread, setting);
    // Kept so that the callback can reach the setting and reload it.
    this.owner = owner;
  }

  @Override
  public void perform() {
    wizard.refreshIfVisible();
    UserEventReporter.logEventWithDetail(
        85, "os", UserEventReporter.joinFields(new String[]{"s=a"}));
    wizard.showStep(owner.value, new RatingsActionCallback(this));
  }
}
