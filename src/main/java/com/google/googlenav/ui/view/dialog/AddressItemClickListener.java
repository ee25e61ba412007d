/*
 * Turns a tap on a row of the address list into a call to the dialog's selection listener, passing
 * the matching Address.
 */
package com.google.googlenav.ui.view.dialog;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
  final AddressListDialog dialog;
  AddressItemClickListener(AddressListDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position can index the list directly because createContentView builds one row per
    // address, in list order.
    Address address = (Address) dialog.addresses.get(position);
    dialog.listener.onAddressSelected(address);
  }
}
