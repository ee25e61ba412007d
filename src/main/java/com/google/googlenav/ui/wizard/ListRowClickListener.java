/*
 * Turns a list row click into a click on the row view itself, so the row's own OnClickListener
 * handles it. Negative positions are ignored.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ListRowClickListener implements AdapterView.OnItemClickListener {
  final PlacePickerDialog owner;

  ListRowClickListener(PlacePickerDialog owner){
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    if (position >= 0) {
      view.performClick();
    }
  }
}
