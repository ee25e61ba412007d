/*
 * Click handler for the help row of LocationSearchView that reports the current search text to the
 * wizard callback as an entered address.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.android.AndroidVersions;

class FooterClickListener implements View.OnClickListener {
  
  final LocationSearchView dialog;

  FooterClickListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Before Ice Cream Sandwich the text lives in the layout's EditText; later versions keep it in
    // searchText, set by setSearchText or the action-bar query listener.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      dialog.listener.onAddressEntered(dialog.searchEditText.getText()
        .toString());
    } else {
      dialog.listener.onAddressEntered(dialog.searchText);
    }
  }
}
