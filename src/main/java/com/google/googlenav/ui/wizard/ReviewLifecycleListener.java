package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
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
    owner.host.dismissDialogs();
    owner.showRatingDialog();
  }

  /**
   * Signing out closes the wizard. The rating's own sign-in that ends signed out (no account on the
   * device) tells the user, as SpicyTermsManager's message for a rating (1064) says.
   */
  @Override
  public void onSignedOut() {
    TextFormatter.showToast(StringResources.getString(1064), Toast.LENGTH_LONG);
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
