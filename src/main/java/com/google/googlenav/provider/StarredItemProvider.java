package com.google.googlenav.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import geo.GeoPoint;

import app.login.AuthSession;
import app.login.LoginHelper;
import app.places.ItemStore;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.PlaceStarDetails;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.List;

/**
 * Provides the starred items through a read-only content provider.
 */
public class StarredItemProvider extends ContentProvider {

  public static final String[] PROJECTION = new String[] {
    "_id",
    "url",
    "name",
    "description",
    "latitude",
    "longitude",
    "address"
  };
  
  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.google.android.maps.StarredItemProvides");
  /**
   * Starts 5 seconds in the past, so the first query refreshes at once: 0 - (-5000) = 5000, which
   * meets the 5000 ms threshold.
   */
  private long lastRefreshTime = -5 * 1000L;

  /**
   * Called when the provider is created.
   * Will attempt to initialize the Google Maps infrastructure.
   */
  @Override
  public boolean onCreate() {
    DebugLog.logMessage("StarredItemProvider.onCreate");
    AndroidGmmApplicationDelegate.initializeLibraries(getContext());
    AndroidGmmApplicationDelegate.startDispatcher(getContext());


    // Login state is loaded before MyPlacesContext is created so the signed-in check below can see
    // it.
    if (AuthSession.getInstance() == null) {
      LoginHelper.load(getContext(), null);
    }
    if (MyPlacesContext.getInstance() == null) {
      MyPlacesContext.getInstance((WizardManager) null);
      if(AuthSession.getInstance() != null && AuthSession.getInstance().isSignedIn()) {
        // The work store is updated only for a signed-in session.
        MyPlacesContext.getInstance().getWorkStore().syncNow();
      }
    }
    
    DebugLog.logWarning("StarredItemProvider.onCreate");
    return true;
  }

  /**
   * Does a query, in this case returning all the starred items.
   * @param uri the URI matching this content provider
   * @param projection the column names of the returned cursor
   * @param selection ignored for now
   * @param selectionArgs ignored for now
   * @param sortOrder ignored for now
   * @return Cursor over the list of all the starred items
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    // Refreshing before reading means this query may still see the previous contents while the
    // refresh runs.
    refreshIfStale();
    ItemStore starStore =
        MyPlacesContext.getInstance().getWorkStore().getStore();
    List allItems = starStore.getAllItems();
    // The capacity is only a hint; items that are unstarred or have no location add no row.
    MatrixCursor mc = new MatrixCursor(projection != null ? projection : PROJECTION, allItems.size());
    for (int i = 0; i < allItems.size(); i++) {
      PlaceItem item = starStore.getItem((String) allItems.get(i));
      if (item == null || !item.isStarred()) {
        continue;
      }
      GeoPoint location = item.getLocation();
      if (location == null) {
        continue;
      }
      // Values are positional, so the caller's projection must name exactly seven columns;
      // MatrixCursor.addRow rejects rows of any other length.
      final String[] obj = {
          String.valueOf(i),
          item.getName(),
          item.getAddress(),
          item.getPhone(),
          String.valueOf(location.getLatitude()),
          String.valueOf(location.getLongitude()),
          buildDescription(starStore, item.getName()) };
      mc.addRow(obj);
    }
    return mc;
  }

  /**
   * Returns the MIME type for a URI. Since we return a directory,
   * specify a vendor directory type with a gmm starred item suffix.
   *
   * @param uri the URI we're working with
   * @return vnd.android.cursor.dir/vnd.gmm.starreditem
   */
  @Override
  public String getType(Uri uri) {
    return "vnd.android.cursor.dir/vnd.gmm.starreditem";
  }

  /**
   * Not implemented yet.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("Insertion not supported yet");
  }

  /**
   * Not implemented yet.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    throw new UnsupportedOperationException("Update not supported yet");
  }

  /**
   * Not implemented yet.
   */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("Deletion not supported yet");
  }

  /**
   * Request a refresh of starred items if our cache is stale.
   */
  private void refreshIfStale() {
    // Only request a refresh at most every 5 seconds.
    if (AppConfig.getInstance().isRefreshEnabled()) {
      Clock clock = Config.getInstance().getClock();
      // A refresh is requested at most once every 5000 ms of clock time, and only while refresh is
      // enabled.
      if (clock.currentTimeMillis() - lastRefreshTime >= 5 * 1000L) {
        MyPlacesContext.getInstance().getWorkStore().syncNow();
        lastRefreshTime = clock.currentTimeMillis();
      }
    }
  }
  
  /**
   * Returns null when there is no entry, no field 1, or no values in field 4. Values "a","b" give
   * "a\nb"; "","b" gives "b".
   */
  private static String buildDescription(ItemStore store, String itemId) {
    // Joins the first two values of field 4 of the details, if present.
    String description = null;
    PlaceStarDetails psd = store.getEntry(itemId);
    if (psd != null) {
      ProtoBuf pb = psd.getPayload();
      if (pb != null && pb.has(1)) {
        ProtoBuf details = pb.getProtoBuf(1);
        int count = details.getCount(4);
        if (count != 0) {
          StringBuilder sb = new StringBuilder();
          sb.append(details.getString(4, 0));
          if (count > 1) {
            if (sb.length() > 0) {
              sb.append('\n');
            }
            sb.append(details.getString(4, 1));
          }
          description = sb.toString();
        }
      }
    }
    return description;
  }
}
