package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * When the AddressWizard is completed, it notifies a listener with a result.
 */
public interface AddressWizardListener {
  /**
   * Address saved.
   *
   * @param request The address suggestion built for the saved place
   * @param suggestion The address returned by the server
   */
  public void onSaved(ProtoBuf request, ProtoBuf suggestion);

  /**
   * User cancelled the wizard.
   */
  public void onCancelled();
}
