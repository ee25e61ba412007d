package com.google.googlenav.ui.wizard;

import android.content.Intent;

/**
 * Handles the share callback by starting the chosen activity with the shared content.
 */
class ShareIntentHandler implements ShareCallback {

  // Reference to the wizard.
  final ShareWizard wizard;
  // The template intent used for copy content into.
  final Intent intent;

  /**
   * Share Intent take the wizard and the template intent used to copy the content into
   * @param wizard
   * @param intent
   */
  ShareIntentHandler(ShareWizard wizard, Intent intent) {
    this.wizard = wizard;
    this.intent = intent;
  }

  @Override
  public void onComplete() {
    // The refresh is posted to the UI handler rather than run here.
    wizard.host.getUiHandler().postRunnable(new ShareCompleteRunnable(this), false);
  }

  @Override
  public void onShareContent(String subject, String message) {
    // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. The stored intent
    // itself is changed, not a copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, message);
    wizard.context.startActivity(intent);
  }
}
