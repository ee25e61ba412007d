/*
 * Maps the home-address save dialog to a speedbump result: a save counts as acceptance whatever
 * the request and response protos hold, and a cancel counts as a decline.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class SpeedbumpDialogListener implements AddressWizardListener {

  final SpeedbumpController controller;
  final SpeedbumpResultListener resultCallback;

  SpeedbumpDialogListener(SpeedbumpController controller, SpeedbumpResultListener resultCallback) {
    this.controller = controller;
    this.resultCallback = resultCallback;
  }

  @Override
  public void onSaved(ProtoBuf request, ProtoBuf response) {
    resultCallback.onAccepted();
  }

  @Override
  public void onCancelled() {
    resultCallback.onDeclined();
  }
}
