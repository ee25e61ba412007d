package com.google.googlenav.ui.wizard;

/**
 * Called by LoginResultHandler after a successful upload is finished.
 */
public interface WizardCompletionCallback {
  
  void onComplete();
}
