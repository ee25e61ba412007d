/*
 * Forwards list row clicks to the selectable list dialog, passing the raw list position, which
 * still counts the header row, along with the dialog's own list view.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final SelectableListDialog dialog;

  ItemClickListener(SelectableListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long row) {
    dialog.onItemToggled(position, dialog.listView);
  }
}
