package com.google.googlenav.ui.wizard;

/**
 * Refreshes the host on the UI thread once the share request has completed.
 */
class ShareCompleteRunnable implements Runnable {

  final ShareIntentHandler handler;

  ShareCompleteRunnable(ShareIntentHandler shareIntentHandler) {
    handler = shareIntentHandler;
  }

  @Override
  public void run() {
    // Runs on the UI handler, where ShareIntentHandler.onComplete posts it.
    handler.wizard.host.refreshIfVisible();
  }
}
