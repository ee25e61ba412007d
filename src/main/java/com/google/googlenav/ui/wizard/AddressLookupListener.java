package com.google.googlenav.ui.wizard;

import com.google.googlenav.ListResponseListener;
import com.google.googlenav.ListResponsePacket;
import com.google.googlenav.ui.view.dialog.TextInputDialog;

/**
 * Handles lookup of address due to a ListResponsePacket being used.
 */
class AddressLookupListener implements ListResponseListener {

  /**
   * Reference to the wizard.
   */
  final AddressWizard wizard;
  
  /**
   * Creates a new listener for the given wizard.
   */
  AddressLookupListener(AddressWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onListResponse(ListResponsePacket packet) {
    // With no entries the text is cleared. Otherwise both lines are joined, so "1 Main St" and
    // "Springfield" give "1 Main St, Springfield".
    wizard.addressText = packet.getEntryCount() == 0 ? null :
      packet.getEntry(0).getFirstLine() + ", " + packet.getEntry(0).getSecondLine();
    ((TextInputDialog) wizard.currentDialog).setText(wizard.addressText);
  }
  
}
