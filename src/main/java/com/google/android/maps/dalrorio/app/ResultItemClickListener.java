package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts navigation to the place of a clicked destination list item.
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
  final DestinationActivity activity;

  ResultItemClickListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Only items that carry a place lead anywhere; the item's place type tells the activity where
    // the destination came from.
    PlaceListItem item = (PlaceListItem) parent.getItemAtPosition(position);
    if (item != null && item.getContact() != null) {
      activity.launchNavigation(item.getContact(), item.getIndex());
    }
  }
}
