/*
 * After the friend list filter finishes, re-syncs each list row's check mark with whether the
 * adapter has that row's friend selected, because filtering changes which friend sits at each
 * position, then selects the first row after the header.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {

  final FriendFilter filter;

  FilterCompleteListener(FriendFilter friendFilter) {
    this.filter = friendFilter;
  }

  @Override
  public void onFilterComplete(int count) {
    for (int i = 0; i < filter.owner.adapter.getCount(); i++) {
      PlusoneAudienceCursor cursor = (PlusoneAudienceCursor) filter.owner.adapter.getItem(i);
      filter.owner.listView.setItemChecked(i, filter.owner.adapter.isSelected(cursor.getFriend()));
    }
    filter.owner.listView.setSelectionAfterHeaderView();
  }
}
