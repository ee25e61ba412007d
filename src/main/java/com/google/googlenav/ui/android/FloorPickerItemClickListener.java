package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the clicked position and notifies the owner when the selection
 * changes.
 */
class FloorPickerItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * Set once in the constructor; every click reads the selected index and controller through it.
   */
  final FloorPickerView owner;

  FloorPickerItemClickListener(FloorPickerView stepparams) {
    owner = stepparams;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int position,
      long id) {
    // The controller hears only about real changes, and hears before the new position is stored.
    if (position != this.owner.selectedIndex) {
      this.owner.controller.onSelectionChanged();
    }

    this.owner.setSelectedIndex(position);

    // Runs on every click, even when the same position is clicked again.
    this.owner.controller.refresh();
  }
}
