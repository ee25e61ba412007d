/*
 * Forwards list item clicks in the source selection dialog to the clicked row view.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final SourceSelectionDialog dialog;

  ItemClickListener(SourceSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Negative positions are ignored; any other click is replayed on the row so that the row's own
    // click listener handles it.
    if (position >= 0) {
      view.performClick();
    }
  }
}
