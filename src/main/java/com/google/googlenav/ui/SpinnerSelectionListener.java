/*
 * Stores a spinner's selected position as the value of one option in a shared panel. Clearing the
 * selection keeps the last stored value.
 */
package com.google.googlenav.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.ui.view.OptionsPanel;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  final OptionsPanel state;
  final int position;

  SpinnerSelectionListener(OptionsPanel oc, int idx) {
    this.state = oc;
    this.position = idx;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    // The position is the choice index, the same index addSpinnerRow passes to setSelection when
    // it restores a stored value.
    state.optionValues[position] = pos;
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // Keep any previous selection
  }
}
