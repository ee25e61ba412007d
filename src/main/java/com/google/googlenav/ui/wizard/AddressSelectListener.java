package com.google.googlenav.ui.wizard;

import android.location.Address;

import com.google.googlenav.ui.view.dialog.AddressListDialog;
import com.google.googlenav.ui.view.dialog.AddressSelectionListener;

/**
 * Called when an address is selected.
 */
class AddressSelectListener implements AddressSelectionListener {

  /**
   * Reference to the wizard.
   */
  final AddressWizard wizard;

  /**
   * Creates a listener for the given wizard.
   */
  AddressSelectListener(AddressWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onAddressSelected(Address address) {
    String text = AddressListDialog.formatAddress(address);
    // Degrees are scaled by 1E7 and truncated, so 51.5 becomes 515000000. saveAddress then divides
    // by 10 for the place request.
    wizard.saveAddress(text, (long) (address.getLatitude() * 1E7),
        (long) (address.getLongitude() * 1E7));
  }
}
