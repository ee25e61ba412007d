package com.google.googlenav.ui.wizard;

/**
 * Receives dialog step events.
 */
public interface WizardStepListener {
  /**
   * Both are called from the wizard's actions, always before the wizard closes.
   */
  void onStepPrimary();
  void onStepSecondary();
}
