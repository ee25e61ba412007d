package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.apps.mapt.R;

/**
 * Starts navigation to the place of a clicked destination list item, or opens the task of a
 * clicked fixed row.
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
  final DestinationActivity activity;

  ResultItemClickListener(DestinationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // An item that carries a place leads there; the item's place type tells the activity where
    // the destination came from.
    PlaceListItem item = (PlaceListItem) parent.getItemAtPosition(position);
    if (item != null && item.getContact() != null) {
      activity.launchNavigation(item.getContact(), item.getIndex());
    } else if (item != null && item.getType() == PlaceListItem.ITEM_COUNT) {
      // The fixed rows of NearbyPlacesAdapter, by their label: the first, shown only where speech
      // can be recognized, speaks the destination; the others open the starred places, the
      // contacts and the search that types a destination.
      switch (item.getValue()) {
        case R.string.revert_destination:
          activity.handleMenuAction(R.id.task_speak_destination);
          break;
        case R.string.set_work:
          activity.handleMenuAction(R.id.task_select_starred);
          break;
        case R.string.address_book:
          activity.handleMenuAction(R.id.task_select_contact);
          break;
        case R.string.search_current_location:
          activity.handleMenuAction(R.id.task_type_destination);
          break;
        default:
          break;
      }
    }
  }
}
