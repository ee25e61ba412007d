/*
 * Keeps the friend adapter's checked state in step with the list: on a tap it copies the list
 * view's checked state for that position into the adapter.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

  final FriendPickerView owner;

  ListItemClickListener(FriendPickerView friendPickerView) {
    this.owner = friendPickerView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    final PlusoneAudienceCursor audienceCursor =
        (PlusoneAudienceCursor) owner.adapter.getItem(position);

    // The list view has already toggled the tapped row by the time this listener runs.
    owner.adapter.setChecked(position, owner.listView.isItemChecked(position));
  }
}
