package com.google.googlenav.ui.wizard;

import java.util.List;

/**
 * Callback interface for invitation wizard.
 *
 */
public interface InviteWizardCallback2 {
  public void onDismissed();

  public void onInvitesSent(List sentTo, List failed);

  public void onFailed();
}
