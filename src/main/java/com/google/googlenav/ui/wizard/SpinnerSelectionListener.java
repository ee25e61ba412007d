package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/**
 * Spinner listener that writes the chosen position straight into the wizard's time mode. Position
 * 2 hides the time button, and any other position shows it.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  final DateTimeDialog owner;
  final Button button;

  SpinnerSelectionListener(DateTimeDialog owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View v,
      int position, long id) {
    button.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
    // The mode is stored at once, unlike the date and time, which wait for the done row.
    owner.owner.timeMode = position;
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
