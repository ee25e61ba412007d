package com.google.googlenav.ui.wizard;

/**
 * A listener for wizard steps.
 */
public interface ConfirmWizardListener {

  /**
   * A callback for the accept event.
   */
  public void onAccept();

  /**
   * A callback for the decline event.
   */
  public void onDecline();
}
