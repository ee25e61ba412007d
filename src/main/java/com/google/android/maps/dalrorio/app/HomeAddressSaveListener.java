/*
 * Saves what the user typed in the home address dialog: closes the dialog, then writes the text
 * under "HomeAddress", or removes that key when the text is empty, and finally notifies the
 * optional callback.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.widget.EditText;

import app.core.Preferences;

class HomeAddressSaveListener implements DialogInterface.OnClickListener {

  final DialogManager manager;
  final EditText input;
  final UpdateListener callback;

  HomeAddressSaveListener(DialogManager manager,
                          EditText input,
                          UpdateListener callback) {
    this.manager = manager;
    this.input = input;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    manager.dismissHomeAddressEntry();
    String text = input.getText().toString();
    // An empty entry removes the key, so the next address dialog opens blank with only the hint.
    if (text != null && !text.isEmpty()) {
      Preferences.putString(manager.context, "HomeAddress", text);
    } else {
      Preferences.remove(manager.context, "HomeAddress");
    }
    if (callback != null) {
      callback.onUpdate();
    }
  }
}
