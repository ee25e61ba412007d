package com.google.googlenav.ui.view.dialog;

import android.view.View;

/*package*/ class HeaderClickListener implements View.OnClickListener {

  final PlaceResultsView owner;

  /*package*/ HeaderClickListener(PlaceResultsView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Handle clicks by posting an event.
    owner.data.handle(751, -1, null);
  }
}
