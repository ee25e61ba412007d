/*
 * Callback that receives the Address the user picked from AddressListDialog.
 */
package com.google.googlenav.ui.view.dialog;

import android.location.Address;

public interface AddressSelectionListener {
  void onAddressSelected(Address address);
}
