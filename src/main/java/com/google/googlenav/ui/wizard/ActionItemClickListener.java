/*
 * Forwards a tap on a row of the place action list to the owning PlaceActionsDialog. It passes the
 * row's command mode and its position to handle, with no source object.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.googlenav.ui.view.android.ListItemAdapter;

import app.cards.CommandTextItem;

/**
 * List item click handler for place action list.
 *
 */

 class ActionItemClickListener implements AdapterView.OnItemClickListener {
  final PlaceActionsDialog owner;

  ActionItemClickListener(PlaceActionsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView av, View v, int position, long id) {
    ListItemAdapter adapter = (ListItemAdapter) ((ListView) av).getAdapter();
    // Rows whose adapter item is null are ignored; otherwise the cast assumes the row holds a
    // CommandTextItem.
    CommandTextItem item = (CommandTextItem) adapter.getItem(position);
    if (item != null) {
      int mode = item.getMode();
      owner.handle(mode, position, null);
    }
  }
}
