package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.TextFormatter;

import app.places.SyncCallback;

/**
 * Called when sync protocol for AddressWizard completes.
 */
class SaveAddressCallback implements SyncCallback{

  /**
   * Reference to the wizard.
   */
  final AddressWizard wizard;
  
  /**
   * The address suggestion built for the saved place.
   */
  final ProtoBuf requestProto;
  
  /**
   * Creates a new callback for the given wizard.
   */
  SaveAddressCallback(AddressWizard wizard, ProtoBuf requestProto) {
    this.wizard = wizard;
    this.requestProto = requestProto;
  }

  @Override
  public void onSuccess(ProtoBuf resultProto) {
    wizard.host.refreshIfVisible();

    // Field 6 of the result is handed to the listener as the server's address.
    ProtoBuf addressProto = resultProto.getProtoBuf(6);
    // The listener is called before closeWizard, because AddressWizard.onDismiss sets it to null.
    wizard.listener.onSaved(requestProto, addressProto);
    wizard.closeWizard();
  }

  @Override
  public void onFailure() {
    wizard.host.refreshIfVisible();
    TextFormatter.showToast(1320, Toast.LENGTH_SHORT);
    // A failed save is reported to the listener as a cancellation.
    wizard.listener.onCancelled();
    wizard.closeWizard();
  }

  
}
