package com.google.googlenav;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.AbstractFriendLoader;
import com.google.googlenav.friend.SettingDialogStep;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Shows the prompt for the Spicy Bowl terms.
 */
class TermsAcceptRequest extends SettingDialogStep {
  final SpicyTermsManager manager;

  public TermsAcceptRequest(SpicyTermsManager manager, WizardManager wizard,
      UiThreadHandler handler, AbstractFriendLoader loaderToNotify,
      SpicyBowlSetting terms) {
    super(wizard, handler, loaderToNotify);
    this.manager = manager;
  }

  @Override
  public void perform() {
    // An open wait step is let finish before the prompt is shown. The prompt receives the
    // manager's current terms and pending action as they are at send time.
    wizard.refreshIfVisible();
    wizard.showTermsPrompt(manager.terms, manager.getAction(),
        new TermsAcceptCallback(this));
  }
}
