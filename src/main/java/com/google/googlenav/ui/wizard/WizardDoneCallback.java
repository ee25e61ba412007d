package com.google.googlenav.ui.wizard;

/**
 * A no-argument notification hook with a single method.
 */
public interface WizardDoneCallback {
  
  void onDone();
}
