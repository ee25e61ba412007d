package com.google.googlenav.ui.wizard;

import java.util.List;

/**
 * Callback interface for invitation wizard.
 *
 */
public interface InviteWizardListener {
  public void onDismissed();

  /**
   * The invite menu finished; the wizard closes right after.
   */
  public void onCompleted();

  public void onInvitesSent(List sentTo, List failed);

  public void onFailed();
}
