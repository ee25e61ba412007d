/*
 * Forwards list item clicks to AnchoredListDialog.selectItem, passing the adapter item at the
 * clicked position and ignoring negative positions.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes clicked list items on to the dialog.
 *
 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {
  final AnchoredListDialog dialog;

  DialogItemClickListener(AnchoredListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView av, View v, int index, long arg3) {
    if (index >= 0) {
      Object item = av.getItemAtPosition(index);
      dialog.selectItem(item);
    }
  }
}
