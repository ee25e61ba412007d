package com.google.android.maps.dalrorio.app;

import android.content.Context;

import app.dalrorio.DalroRioLocation;
import com.google.android.apps.mapt.R;
import directions2.Place;
import geo.GeoPoint;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Populates the list with the fixed buttons, the user's shortcut places
 * and frequent destinations near the current location.
 */
class NearbyPlacesAdapter extends DestinationListAdapter { 

  /**
   * Source of destinations that auto-populate the list.
   */
  private final DestinationHistory placeSource;
  
  /**
   * Fixed items shown at the top of the list.
   */
  private final ArrayList<PlaceListItem> items = new ArrayList<PlaceListItem>();

  /**
   * True to add the section labels as header items.
   */
  private final boolean headerEnabled;

  /**
   * Posted four seconds after construction; removed once a location
   * is received.
   */
  Runnable refreshTask = new NullResultNotifier(this);

  /**
   * @param placeSource Recent and favorite places to display.
   * @param showButtons True to add the fixed buttons.
   * @param startup True to add section labels as headers, and to add
   *    the icon item when the fixed buttons are not shown.
   * @param showRevert True to add the revert button to the fixed buttons.
   */
  NearbyPlacesAdapter(Context context,
                      DestinationHistory placeSource,
                      boolean showButtons,
                      boolean startup,
                      boolean showRevert) {
    super(context);
    this.placeSource = placeSource;

    if (showButtons) {
      if (showRevert) {
        items.add(PlaceListItem.countItem(R.string.revert_destination, R.drawable.ic_revert));
      }
      items.add(PlaceListItem.countItem(R.string.set_work, R.drawable.ic_work));
      items.add(PlaceListItem.countItem(R.string.address_book, R.drawable.ic_home));
      items.add(PlaceListItem.countItem(R.string.search_current_location, R.drawable.ic_search));
    } else if (startup) {
      items.add(PlaceListItem.iconItem(2130968623));
    }
    // A copy, so the footer does not enter items, which stays the fixed prefix reused by populate.
    ArrayList<PlaceListItem> placeholderItems = new ArrayList(items);
    placeholderItems.add(PlaceListItem.footerItem());
    setItems(placeholderItems);
    this.headerEnabled = startup;
    // Runs the notifier after 4000 ms unless a non-null location arrives first.
    handler.postDelayed(refreshTask, 4000);
  }

  @Override
  public void onLocationChanged(DalroRioLocation location) {
    boolean itemsReady = false;
    if (location != null) {
      // Removed on any non-null location, even when no reload follows.
      handler.removeCallbacks(refreshTask);
    }
    // listener holds the location of the last reload. For example, a 300 m move does not reload,
    // while a 600 m move does.
    synchronized (this) {
      // Reload only for the first location or after moving more than 500 meters.
      boolean isNewLocation = listener != null && location != null && listener.distanceTo(location) > 500.0;
      if (listener == null || isNewLocation) {
        listener = location;
        itemsReady = true;
      }
    }

    if (itemsReady) {
      // The load starts outside the lock.
      loadItems();
    }
  }

  @Override
  public void onStateChanged(int travelMode) {
    boolean running = false;
    synchronized (this) {
      this.travelMode = travelMode;
      // A travel mode change reloads only after a first location is known.
      running = listener != null;
    }

    if (running) {
      loadItems();
    }
  }

  /**
   * Starts the background task that loads the list items.
   */
  private void loadItems() {
    // Every call starts a new thread, so overlapping loads can each post their items.
    new LocationFetchThread(this).start();
  }
  
  /**
   * Sets the items to display in the list. The list includes the fixed buttons, followed
   * by the home place, the favorite places and the frequent destinations.
   */
  void populate(GeoPoint fix, Place home, ArrayList<Place> contacts) {
    // A fresh list starting from the fixed items. No footer is appended here.
    ArrayList<PlaceListItem> newItems = new ArrayList<PlaceListItem>(items);
    // The shortcut section label appears only when there is a home place or at least one contact.
    if (home != null || (contacts != null && !contacts.isEmpty())) {
      if (headerEnabled) {
        newItems.add(PlaceListItem.headerItem(R.string.shortcut_section));
      } else {
        newItems.add(PlaceListItem.plainItem(R.string.shortcut_section));
      }
    }

    if (home != null) {
      newItems.add(PlaceListItem.contactItem(home, 4));
    }
    
    if (contacts != null) {
      for (Place contact : contacts) {
        newItems.add(PlaceListItem.contactItem(contact, 5));
      }
    }
    
    Collection<Place> frequentItems = placeSource.getSuggestions(fix, 10);
    if (frequentItems.size() > 0) {
      if (headerEnabled) {
        newItems.add(PlaceListItem.headerItem(R.string.frequent_locations));
      } else {
        newItems.add(PlaceListItem.plainItem(R.string.frequent_locations));
      }
    }
    // Place types passed as the index: 4 for home, 5 for contacts, 1 for frequent destinations.
    for (Place place : frequentItems) {
      newItems.add(PlaceListItem.contactItem(place, 1));
    }
    postItems(newItems);
  }
}
