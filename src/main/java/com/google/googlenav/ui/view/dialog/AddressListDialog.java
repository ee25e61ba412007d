/*
 * Shows a list of Address objects as one-line strings and reports the tapped one to an
 * AddressSelectionListener. The constructor stores the list and the listener. createContentView
 * formats each address with formatAddress, fills an ArrayAdapter with the strings in list order,
 * and attaches an AddressItemClickListener that reads the same list by position. Before Ice Cream
 * Sandwich, the title is drawn in the layout's own TextView over a custom background; on later
 * versions the window title is used instead.
 */
package com.google.googlenav.ui.view.dialog;

import android.location.Address;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.List;

public class AddressListDialog extends MapsDialogActivity {
  /**
   * This raw list is expected to hold only Address objects, because each element is cast when the
   * rows are built and again when a row is tapped.
   */
  List addresses;
  AddressSelectionListener listener;

  public AddressListDialog(List addresses, AddressSelectionListener listener,
      EventHandler parent) {
    super(parent, R.style.SuggestionDialogBox);
    this.addresses = addresses;
    this.listener = listener;
  }

  @Override
  public void configureWindow() {
    // On pre-Ice Cream Sandwich devices without an action bar, the system title is removed,
    // because createContentView shows the same title in the layout instead.
    if (!AndroidVersions.isIceCreamSandwichOrLater() && !AppConfig.getInstance().usesActionBar()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void initView() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(R.drawable.suggestion_dialog_background);
    } else {
      // This is the same string that the in-layout title shows on older versions.
      setTitle(StringResources.getString(122));
    }
  }

  @Override
  protected View createContentView() {
    View mainView = getLayoutInflater().inflate(R.layout.address_list_dialog, null);

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView titleView = (TextView) mainView.findViewById(R.id.offer_details_title);
      titleView.setText(StringResources.getString(122));
      titleView.setVisibility(View.VISIBLE);
    }

    List strings = Lists.newArrayList();
    // Strings are added in list order, so adapter row N maps back to addresses.get(N) in the click
    // listener.
    for (Object o : addresses) {
      Address address = (Address) o;
      strings.add(formatAddress(address));
    }

    ListView addressList = (ListView) mainView.findViewById(R.id.results_list);
    addressList.setOnItemClickListener(new AddressItemClickListener(this));
    ArrayAdapter adapter = new ArrayAdapter(
        getContext(),
        R.layout.alert_list_item,
        strings.toArray(new String[0]));

    addressList.setAdapter(adapter);
    addressList.setItemsCanFocus(true);
    addressList.setEnabled(true);

    return mainView;
  }

  /**
   * Joins every address line with ", ". For example, the lines "1 Main St" and "Springfield" give
   * "1 Main St, Springfield".
   */
  public static String formatAddress(final Address address) {
    StringBuilder addressSB = new StringBuilder();
    addressSB.append(address.getAddressLine(0));
    for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
      addressSB.append(", ");
      addressSB.append(address.getAddressLine(i));
    }
    return addressSB.toString();
  }
}
