/*
 * Handles a tap on an entry of an AbstractListDialog: it closes the owner's open dialog and passes
 * the entry's ValueItem to the owner's onSelected.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;

class AbstractListItemClickListener implements AdapterView.OnItemClickListener {
  final AbstractListDialog dialog;

  AbstractListItemClickListener(AbstractListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ListView listView = (ListView) parent;
    // Every adapter entry must be a TextAndIconItem or this cast fails; entries with a null action
    // are ignored below.
    TextAndIconItem listItem = (TextAndIconItem) listView.getAdapter().getItem(position);
    if (listItem != null) {
      ValueItem item = listItem.getAction();
      if (item != null) {
        // The owner's dialog is cleared before onSelected runs, so a dialog the owner opens inside
        // onSelected is not then overwritten with null.
        dialog.owner.dialog.dismiss();
        dialog.owner.dialog = null;
        dialog.owner.onSelected(item);
      }
    }
  }
}
