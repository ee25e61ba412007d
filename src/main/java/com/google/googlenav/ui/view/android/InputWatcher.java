package com.google.googlenav.ui.view.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

/**
 * Enables the submit button of the place edit dialog only while the phone number is not empty.
 */
class InputWatcher implements TextWatcher {
  private final TextView phoneView;
  private final Button submitButton;

  InputWatcher(PlaceEditDialog owner, TextView phoneView, Button submitButton) {
    this.phoneView = phoneView;
    this.submitButton = submitButton;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    submitButton.setEnabled(phoneView.getText().toString().length() > 0);
  }
}
