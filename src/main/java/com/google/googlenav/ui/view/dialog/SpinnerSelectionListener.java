/*
 * Turns a spinner choice into a line selection: the chosen position indexes the activity's
 * transitLines, and that direction's own index, not the position, goes to onLineSelected. Clearing
 * the selection does nothing.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.TransitDirection;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  final TransitLineActivity activity;

  SpinnerSelectionListener(TransitLineActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id) {
    TransitDirection stop = (TransitDirection)activity.transitLines.get(position);
    int lineIndex = stop.getIndex();
    activity.onLineSelected(lineIndex);
  }

  @Override
  public void onNothingSelected(AdapterView parent) {
  }
}
