package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

/** A picked search result finishes the invite flow with that place. */
class AddPlaceResultClickListener implements AdapterView.OnItemClickListener {
  final AddPlaceScreen screen;

  AddPlaceResultClickListener(AddPlaceScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    ResultAdapter result = (ResultAdapter) screen.resultsAdapter.getItem(position);
    screen.wizard.finishWithResult(result.getData());
  }
}
