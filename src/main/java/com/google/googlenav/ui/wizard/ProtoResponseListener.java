/*
 * Feeds a saved address request back into the location wizard for parsing, without reading the
 * response, and moves the wizard to state 5 on cancel.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class ProtoResponseListener implements AddressWizardListener {

  final LocationWizard mWizard;
  ProtoResponseListener(LocationWizard wizard) {
    mWizard = wizard;
  }

  @Override
  public void onSaved(ProtoBuf request, ProtoBuf response) {
    mWizard.parseLocation(request);
  }

  @Override
  public void onCancelled() {
    // Give up
    mWizard.changeState(5);
  }
}
