/*
 * Builds a list of starred places sorted by distance from the latest location fix. A location
 * change decides under the object's lock whether a reload is due. A reload starts a background
 * thread that queries the starred-item provider, turns each row into a list item with distance and
 * bearing, and posts the new list. Until then the list holds only the optional header and a
 * footer.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.database.Cursor;

import app.dalrorio.DalroRioLocation;
import com.google.android.apps.mapt.R;
import com.google.googlenav.provider.StarredItemProvider;
import directions2.Place;
import geo.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the “star” list and monitors location changes, to provide
 * a populated list of {@link PlaceListItem}s.
 */
class StarredPlacesSource extends DestinationListAdapter {

  private boolean includeHeader;

  StarredPlacesSource(Context context, DalroRioLocation location,
      boolean header) {
    super(context);
    ArrayList items = new ArrayList();
    includeHeader = header;
    if (includeHeader) {
      items.add(PlaceListItem.plainItem(R.string.starred_places_title));
    }
    items.add(PlaceListItem.footerItem());
    setItems(items);
    // Triggers the initial load when no earlier location is held yet.
    onLocationChanged(location);
  }

  @Override
  public void onLocationChanged(DalroRioLocation loc) {
    boolean updateUi;
    synchronized(this) {
      // Refresh when there is no previous location, or the location moved
      // more than 200 m or is more than 10 s newer.
      boolean daily = (listener != null)
          && (loc != null)
          && (listener.distanceTo(loc) > 200);
      // Example: fix times 1,000,000 and 1,012,000 differ by 12,000, above 10,000, so the list
      // reloads even without movement. A null new location never triggers a reload once one is
      // held.
      boolean hourly = (listener != null)
          && (loc != null)
          && (loc.getFixTime() - listener.getFixTime() > 10 * 1000.0);
      boolean updateData = (listener == null) || hourly || daily;
      updateUi = updateData;
      if (updateUi) {
          super.onLocationChanged(loc);
      }
    }
    // Ensure this occurs outside of the synchronized block.
    if (updateUi) {
      new StarredListRefreshThread(this).start();
    }
  }

  final void loadStarredPlaces() {
    Cursor cursor = context.getContentResolver().query(
        StarredItemProvider.CONTENT_URI,
        StarredItemProvider.PROJECTION, null, null, null);
    ArrayList items = new ArrayList();
    if (includeHeader) {
      items.add(PlaceListItem.plainItem(R.string.starred_places_title));
    }
    if (cursor != null) {
      // Sized for every row. Skipped rows leave unused slots at the end, so only the first
      // fastSize entries are sorted and copied.
      PlaceListItem[] fastItems = new PlaceListItem[cursor.getCount()];
      int fastSize = 0;
      synchronized(this) {
        while (cursor.moveToNext()) {
          int lat = cursor.getInt(4);
          int lng = cursor.getInt(5);
          // Exactly zero latitude and longitude counts as an unknown position, so that item gets
          // no distance or bearing.
          GeoPoint loc = (lat == 0) && (lng == 0)
              ? null
              : new GeoPoint(lat, lng);
          String address = cursor.getString(2);
          String name = cursor.getString(6);
          if ((address == null) && (name == null)) {
            continue;
          }
          if (name == null) {
            name = address;
          }
          PlaceListItem loaded = PlaceListItem.contactItem(
              new Place(name, loc, address, null),
              3);
          if ((listener != null) && (loc != null)) {
            loaded.setDistance(listener.distanceToE6(loc));
            loaded.setSecondaryDistance(listener.bearingTo(loc));
          }
          fastItems[fastSize++] = loaded;
        }
      }
      cursor.close();
      Arrays.sort(fastItems, 0, fastSize, PlaceListItem.DISTANCE_ORDER);
      items.addAll(Arrays.asList(fastItems).subList(0, fastSize));
    }
    int extra = includeHeader ? 1 : 0;
    // If only the header or nothing remains, the no-favorites message replaces an empty list. A
    // null cursor also ends here.
    if (items.size() == extra) {
      items.add(PlaceListItem.messageItem(R.string.starred_no_favorites));
    }
    postItems(items);
  }

  /**
   * Runs the starred-places query and closes the cursor without reading any row.
   */
  static void touchStarredItems(Context context) {
    Cursor query = context.getContentResolver().query(
        StarredItemProvider.CONTENT_URI,
        StarredItemProvider.PROJECTION,
        null, null, null);
    if (query != null) {
      query.close();
    }
  }
}
