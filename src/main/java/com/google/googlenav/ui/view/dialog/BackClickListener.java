/*
 * Each click posts event 1, value -1 and no item to the owner's data, the same call the feature
 * menu item makes.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/*package*/ class BackClickListener implements View.OnClickListener {

  final PlaceResultsView owner;

  /*package*/ BackClickListener(PlaceResultsView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.data.handle(1, -1, null);
  }
}
