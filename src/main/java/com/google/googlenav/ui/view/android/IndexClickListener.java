/*
 * Click handler that sends a fixed action code to the owner's listener, with -1 and no payload.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
  final ViewStyler owner;
  final int index;

  IndexClickListener(ViewStyler viewStyler, int action) {
    owner = viewStyler;
    // Holds an action code, not a list position.
    index = action;
  }

  @Override
  public void onClick(View row) {
    owner.listener.handle(index, -1, null);
  }
}
