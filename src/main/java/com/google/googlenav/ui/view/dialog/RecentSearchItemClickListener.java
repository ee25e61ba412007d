/*
 * Handles taps on the recent-searches list. It reads the tapped TextAndIconItem, passes its
 * action's extra string to the dialog's selectItem, then notifies the dialog's optional outer
 * click listener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;

class RecentSearchItemClickListener implements AdapterView.OnItemClickListener {
  final RecentSearchesDialog dialog;
  RecentSearchItemClickListener(RecentSearchesDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Get the selected item at the position in the list.
    TextAndIconItem item = (TextAndIconItem) ((ListView) parent)
        .getAdapter().getItem(position);

    // A null item skips selection but still reaches the outer listener. An item without an action,
    // such as the empty-list placeholder, returns early and notifies no one.
    if (item != null) {
      // Items without an action are ignored.
      ValueItem action = item.getAction();
      if (action == null) {
        return;
      }

      String intent = (String) action.getExtra();
      dialog.selectItem(intent);
    }
    if (dialog.itemClickListener != null) {
      // The outer listener receives position -1 rather than the tapped row's position.
      dialog.itemClickListener.onItemClick(parent, view, -1, id);
    }
  }
}
