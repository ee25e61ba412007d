/*
 * Answers any query with a one-row cursor whose navigation_available column is "1" only when
 * navigation is enabled and the start and end uri parameters pass the tracker's coverage check.
 * Before computing, each query switches to the application's shared tracker when the delegate
 * exists and refreshes it. The computed status code is logged. Insert, update and delete all
 * throw.
 */
package com.google.googlenav.provider;

import log.UserEventReporter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import geo.GeoPoint;

import com.google.googlenav.AppConfig;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;

/**
 * A content provider that provides turn-by-turn navigation availability information for a (start, end) pair.
 */
public class NavigationAvailabilityProvider extends ContentProvider {

  public static final Uri CONTENT_URI =
      Uri.parse("content://com.google.android.maps.NavigationAvailabilityProvides");

  private static final String[] PROJECTION = { "_id", "navigation_available" };

  private AvailabilityTracker tracker;

  @Override
  public boolean onCreate() {
    AndroidGmmApplicationDelegate.initializeLibraries(getContext());
    AndroidGmmApplicationDelegate.startDispatcher(getContext());
    // This tracker is only a fallback: query replaces it whenever the delegate instance exists.
    tracker = new AvailabilityTracker();
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    AndroidGmmApplicationDelegate applicationDelegate = AndroidGmmApplicationDelegate.getInstance();
    if (applicationDelegate != null) {
      tracker = applicationDelegate.getApplication().getServices().getAvailabilityTracker();
    }
    tracker.refresh();
    return buildCursor(uri);
  }

  @Override
  public String getType(Uri uri) {
    return "vnd.android.cursor.dir/vnd.gmm.navigation_availability";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("Insertion not supported");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("Update not supported");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("Deletion not supported");
  }

  private Cursor buildCursor(Uri uri) {
    int availability = computeAvailability(uri);
    UserEventReporter.logEventWithDetail(83, "r",
        String.valueOf(availability));
    MatrixCursor cursor = new MatrixCursor(PROJECTION, 1);
    // Only code 0 becomes "1". For example, an end point outside coverage gives code 4 and the row
    // {"0", "0"}, while the log keeps the exact code.
    cursor.addRow(new String[] {"0", availability == 0 ? "1" : "0"});
    return cursor;
  }

  // 0: available, 1: disabled, 2: both points missing, 3: start not covered, 4: end not covered.
  private int computeAvailability(Uri uri) {
    if (!AppConfig.getInstance().isNavigationEnabled()) {
      return 1;
    }
    GeoPoint start = parseLatLng(uri.getQueryParameter("start"));
    GeoPoint end = parseLatLng(uri.getQueryParameter("end"));
    // One missing or unparsable point is allowed, and then only the other one is checked. Code 2
    // needs both to be absent.
    if (start == null && end == null) {
      return 2;
    }
    // Start is tested before end, so when both fall outside coverage the code is 3.
    if (start != null && !isWithinBounds(start)) {
      return 3;
    }
    if (end != null && !isWithinBounds(end)) {
      return 4;
    }
    return 0;
  }

  /**
   * Turns "lat,lng" degrees into microdegrees, for example "37.5,-122.25" gives (37500000,
   * -122250000), and the int cast truncates toward zero. Null, a part count other than two,
   * out-of-range values and unparsable numbers all give null. "NaN" passes the range test, because
   * every comparison with NaN is false, and casts to 0.
   */
  private static GeoPoint parseLatLng(String latlng) {
    if (latlng == null) {
      return null;
    }
    String[] comps = latlng.split(",");
    if (comps.length != 2) {
      return null;
    }
    try {
      double lat = Double.parseDouble(comps[0]);
      double lng = Double.parseDouble(comps[1]);
      if (lat > 90 || lat < -90 || lng > 180 || lng < -180) {
        return null;
      }
      return new GeoPoint((int) (lat * 1000000), (int) (lng * 1000000));
    } catch (NumberFormatException nfe) {
      return null;
    }
  }

  private boolean isWithinBounds(GeoPoint point) {
    return tracker.isAvailable(1, point, false);
  }

}
