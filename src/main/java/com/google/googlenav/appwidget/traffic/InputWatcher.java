package com.google.googlenav.appwidget.traffic;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the save button of the traffic widget configuration only while its input is valid.
 */
class InputWatcher implements TextWatcher {
  private final TrafficAppWidgetConfigureActivity owner;

  InputWatcher(TrafficAppWidgetConfigureActivity owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    owner.saveButton.setEnabled(owner.isInputValid());
  }
}
