package com.google.googlenav.ui.wizard;

import com.google.googlenav.SpicyTermsManager;
import app.login.AuthStateListener;

class ReviewLifecycleListener implements AuthStateListener {

  final ReviewWizardStep owner;

  ReviewLifecycleListener(ReviewWizardStep step) {
    this.owner = step;
  }

  @Override
  public void onFailed() {
  }

  @Override
  public void onReady() {
  }

  /**
   * Once signed in, it stops listening, clears other dialogs and shows the rating dialog.
   */
  @Override
  public void onSignedIn() {
    SpicyTermsManager.getInstance().removeListener(owner.listener);
    owner.host.refreshIfVisible();
    owner.showRatingDialog();
  }

  /**
   * Signing out closes the wizard.
   */
  @Override
  public void onSignedOut() {
    owner.closeWizard();
  }

  /**
   * Any auth change closes the wizard.
   */
  @Override
  public void onChanged() {
    owner.closeWizard();
  }
}
