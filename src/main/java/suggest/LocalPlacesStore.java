/*
 * Answers suggestion queries from places kept in the local content provider and keeps that store
 * current. queryPlaces runs on AsyncQueryProvider's background task and is synchronized, so
 * lookups run one at a time. When the feature is off, it clears the store and returns an empty
 * list. refreshPlace turns a place into a PlaceItem and starts a PlaceUpsertTask on the executor
 * to insert or update it. getInstance returns null until initialize has run.
 */
package suggest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.places.PlaceItem;

import geo.GeoPoint;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.Place;
import com.google.googlenav.provider.LocalActivePlacesProvider;

import log.Logger;

import task.TaskRunner;

import util.StringUtil;

import java.util.ArrayList;

// Provides suggestions based on places stored in the local places provider.
public class LocalPlacesStore extends AsyncQueryProvider {

  /**
   * Null until initialize runs; each later initialize call replaces it with a new store.
   */
  private static LocalPlacesStore instance;

  final Context context;

  public static LocalPlacesStore getInstance() {
    return instance;
  }

  public static void initialize(Context context) {
    instance = new LocalPlacesStore(context);
  }

  private LocalPlacesStore(Context context) {
    if (context == null) {
      throw new NullPointerException("context is null");
    }
    this.context = context;
  }

  @Override
  protected synchronized SuggestionList queryPlaces(String query) {
    SuggestionList suggestions = new SuggestionList(query);
    Cursor cursor = null;
    if (!AppConfig.getInstance().isEnabled()) {
      clearCache();
    } else {
      try {
        // A failed query is logged and leaves cursor null, which appendRows treats as no rows, so
        // the list comes back empty.
        cursor = queryCursor(query);
      } catch (SQLiteException sqe) {
        Logger.logException(getName(), sqe);
      } catch (IllegalArgumentException iae) {
        Logger.logException(getName(), iae);
      }

      appendRows(query, cursor, 1, getId(), getLevel(), getFeatureType(1), suggestions);

      if (cursor != null) {
        cursor.close();
      }
    }

    return suggestions;
  }

  @Override
  public boolean shouldQueryCache(String query) {
    // Beyond the enabled check, this is true for an empty query or when offline; AsyncQueryTask
    // then delivers the result at once instead of after the delay.
    return AppConfig.getInstance().isEnabled() && isUnavailable(query);
  }

  @Override
  public boolean shouldQueryLive(String query) {
    return AppConfig.getInstance().isEnabled();
  }

  @Override
  public String getName() {
    return "p";
  }

  @Override
  public int getId() {
    return 5;
  }

  /**
   * Ignores category, so every row gets type 7.
   */
  public int getFeatureType(int category) {
    return 7;
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[] {7};
  }

  /**
   * Clear the cache.
   */
  public void clearCache() {
    context.getContentResolver().delete(LocalActivePlacesProvider.CONTENT_URI, null, null);
  }

  /**
   * Build a cursor that might match the given query.
   */
  public Cursor queryCursor(String query) {
    // At most two rows come back per query, with the most recently updated first.
    final int SEARCH_LIMIT = 2;

    return buildCursorQuery(query, SEARCH_LIMIT);
  }

  public Cursor buildCursorQuery(String filter, int limit) {
    // Create 'where' clause (filter out all except requested name or address)
    // We need four ? for the four "like" below
    filter = filter.trim();
    StringBuilder where = new StringBuilder();
    where.append("name like ? OR name like ? OR address like ? OR address like ?");

    ArrayList<String> args = new ArrayList<String>();
    String matches = filter + "%";
    // With filter "Cafe, Main", matches is "Cafe, Main%" for a prefix and contains is "% Cafe,
    // Main%" for a match after a space; each is tried on both name and address.
    String contains = "% " + filter + "%";
    args.add(matches);
    args.add(contains);
    args.add(matches);
    args.add(contains);

    // A comma splits the query into a name part and an address part
    int split = filter.indexOf(",");

    // In the same example the comma at index 4 gives name "Cafe" and address "Main". That adds "
    // OR (name like ? AND address like ?)" with "%Cafe%" and "%Main%", six arguments in all. A
    // blank side is left out together with its AND.
    if (split != -1) {
      String name = filter.substring(0, split).trim();
      String addr = filter.substring(split + 1).trim();

      if (!StringUtil.isBlank(name) || !StringUtil.isBlank(addr)) {
        where.append(" OR (");

        if (!StringUtil.isBlank(name)) {
          where.append("name like ?");
          args.add("%" + name + "%");
        }

        if (!StringUtil.isBlank(addr)) {
          if (!StringUtil.isBlank(name)) {
            where.append(" AND ");
          }
          where.append("address like ?");
          args.add("%" + addr + "%");
        }
        where.append(")");
      }
    }

    String[] argsArray = args.toArray(new String[] {});

    // Most recently updated first
    String sort = "lastUpdated desc LIMIT " + limit;

    // Do the query
    return context.getContentResolver().query(LocalActivePlacesProvider.CONTENT_URI, null,
        where.toString(), argsArray, sort);
  }

  /**
   * Inserts or updates the given place, or clears the cache when disabled.
   */
  public void refreshPlace(Place place, long timestamp) {
    // When the feature is off, the store is wiped instead of written; a null place yields no item,
    // so nothing is written.
    if (!AppConfig.getInstance().isEnabled()) {
      clearCache();
    } else {
      PlaceItem newPlace = buildPlace(place, timestamp);
      if (newPlace != null) {
        scheduleUpsert(newPlace);
      }
    }
  }

  private void scheduleUpsert(PlaceItem place) {
    // Name and address, in this order, fill the two ? values of PlaceUpsertTask's match clause.
    String[] filterArgs = new String[] {place.getName(), place.getAddress()};
    PlaceUpsertTask task = new PlaceUpsertTask(this, filterArgs, place);
    new TaskRunner(ExecutorProvider.getExecutor(), task).start();
  }

  // Append suggestions from the given cursor of cursorType into suggestions.
  private static void appendRows(String query, Cursor cursor, int cursorType, int providerId,
      int phase, int recordType, SuggestionList suggestions) {
    if (null != cursor) {
      // Column 2 gives the description, and column 3 the detail, which is appended after a comma
      // when not blank. Columns 5 and 6 give E6 coordinates. Row i is ranked phase + i, so with
      // phase 0 the first row ranks 0 and the second ranks 1.
      for (int i = 0; i < cursor.getCount(); i++) {
        cursor.moveToPosition(i);
        String item = cursor.getString(2);
        if (!StringUtil.isBlank(cursor.getString(3))) {
          item += ", " + cursor.getString(3);
        }
        int latE6 = cursor.getInt(5);
        int lngE6 = cursor.getInt(6);
        GeoPoint point = makeLatLng(latE6, lngE6);

        Suggestion suggestion = new SuggestionBuilder()
            .setQuery(item)
            .setDescription(cursor.getString(2))
            .setDetail(cursor.getString(3))
            .setType(cursorType)
            .setProviderId(providerId)
            .setRanking(phase + i)
            .setAction(item)
            .setLocation(point)
            .setRecordType(recordType).build();
        suggestions.addRanked(suggestion);
      }
      cursor.moveToFirst();
    }
  }

  // Build a PlaceItem with GeoPoint location
  private static PlaceItem buildPlace(Place place, long timestamp) {
    PlaceItem personalized = null;

    if (place != null) {
      String address = place.getAddress();
      String detail;

      if (address.equals(place.getAddressLine1())) {
        detail = place.getAddressLine2();
      } else if (address.equals(place.getAddressLine2())) {
        detail = place.getAddressLine1();
      } else {
        detail = place.getLine3();
      }

      // The name is empty, so the upsert matches rows on an empty name and this address.
      personalized = new PlaceItem("", address, detail,
          null /* phone */, false);

      personalized.setTimestamp(timestamp);
      personalized.setLocation(place.getLocation());
    }
    return personalized;
  }
}
