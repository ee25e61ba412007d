/*
 * Writes a checkbox's checked state into one slot of a shared options panel's value array. The
 * slot index is fixed when the listener is built.
 */
package com.google.googlenav.ui;

import android.widget.CompoundButton;

import com.google.googlenav.ui.view.OptionsPanel;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  final OptionsPanel state;
  /**
   * Must be a valid index into state.optionValues, or the write in onCheckedChanged throws.
   */
  final int position;

  CheckChangeListener(OptionsPanel oc, int idx) {
    this.state = oc;
    this.position = idx;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The checked state is stored as the int value 1 or 0
    state.optionValues[position] = isChecked ? 1 : 0;
  }
}
