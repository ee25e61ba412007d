/*
 * Shows a place's listing details as a list in a tablet-style full-screen dialog titled with the
 * place's title. createContentView turns the related places into list items with
 * RelatedPlacesCard.addItems. It wraps them in a ListItemAdapter that reports clicks to the
 * inherited listener.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.RelatedPlaces;
import com.google.googlenav.ViewSettings;
import com.google.googlenav.Place;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import app.cards.RelatedPlacesCard;

import java.util.List;

/**
 * A dialog for the ListingDetails used to display the white Pages menu item.
 */
public class ListingDetailsDialog extends MapsDialogActivity {

  private final Place entity;
  private final ViewSettings dataSource;

  public ListingDetailsDialog(Place entity, EventHandler eventHandler, ViewSettings dataSource) {
    super(eventHandler, R.style.MapsFullScreenDialog);
    this.entity = entity;
    this.dataSource = dataSource;
  }

  @Override
  public String getTitleText() {
    return entity.getTitle();
  }

  @Override
  public View createContentView() {
    RelatedPlaces listingDetails = null;
    View view = getLayoutInflater().inflate(R.layout.white_pages_dialog, null);
    // With no place, or no listing details, the bare layout is returned and the list keeps its
    // layout visibility.
    if (entity != null) {
      listingDetails = entity.getListingDetails(); 
      if (listingDetails != null) {
        List items = com.google.common.collect.Lists.newArrayList();
        RelatedPlacesCard.addItems(0, dataSource, listingDetails,
            listingDetails.getPlaces().size(), items, true);
        ListView list = (ListView) view.findViewById(R.id.white_pages_list_view);
        // The adapter's count is the number of items actually added, not the places count passed
        // above.
        list.setAdapter(new ListItemAdapter(getContext(), listener, items,
            items.size()));
        list.setVisibility(View.VISIBLE);
      }
    }
    return view;
  }

  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }
}
