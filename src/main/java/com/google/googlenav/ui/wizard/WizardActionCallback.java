package com.google.googlenav.ui.wizard;

/**
 * Action that WizardController runs from WizardState.onDone when its dialog is dismissed.
 */
public interface WizardActionCallback {
  
  void onAction();
}
