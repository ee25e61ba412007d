/*
 * Sends ListView item clicks to the details dialog. The adapter item at the clicked position is
 * cast to Row and passed to onRowClicked, and then the onItemSelectedDone hook runs. Null items
 * are ignored.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.googlenav.ui.Row;

class DetailsItemClickListener implements AdapterView.OnItemClickListener {
  final DetailsDialogView owner;

  DetailsItemClickListener(DetailsDialogView detailsDialogView) {
    owner = detailsDialogView;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ListView listView = (ListView)parent;

    ListAdapter listAdapter = listView.getAdapter();

    // Positions include header views. A header added with data returns that data here, for example
    // the owner's primary row.
    Row row = (Row)listAdapter.getItem(position);
    if (row != null) {
      owner.onRowClicked(row);

      // Allow children of this click listener to do any desired post processing.
      owner.onItemSelectedDone();
    }
  }
}
