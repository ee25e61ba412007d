/*
 * Supplies search-history suggestions by querying the local suggestion content provider with the
 * typed text and a "History" selection argument. Every returned row becomes a suggestion carrying
 * a location, ranked by its row order above the provider level. Query failures are logged and
 * yield an empty list.
 */
package com.google.googlenav.suggest.android;

import suggest.AsyncQueryProvider;
import suggest.Suggestion;
import suggest.SuggestionBuilder;
import suggest.SuggestionList;

import android.content.Context;
import android.database.Cursor;

import com.google.googlenav.provider.LocalSuggestionProvider;
import geo.GeoPoint;
import log.Logger;

/**
 * Suggest provider that reads search history suggestions from the
 * {@link LocalSuggestionProvider}.
 */
public class HistorySuggestProvider extends AsyncQueryProvider {
  private final Context context;

  /**
   * Creates the suggest provider.
   *
   * @param context The context for cursor access
   */
  public HistorySuggestProvider(Context context) {
    this.context = context;
  }

  @Override
  protected SuggestionList queryPlaces(String query) {
    Cursor cursor;
    try {
      // Any exception leaves the cursor null, and buildResults then returns an empty list for the
      // raw query.
      cursor = context.getContentResolver().query(
          LocalSuggestionProvider.CONTENT_URI, null, null, new String[]{query, "History"}, "");
    } catch (Exception e) {
      Logger.log("AndroidLocalHistorySuggestProvider", e);
      cursor = null;
    }

    SuggestionList result = buildResults(query, cursor, getLevel());
    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  private SuggestionList buildResults(String rawQuery, Cursor cursor, int providerLevel) {
    SuggestionList result = new SuggestionList(rawQuery);
    if (cursor != null) {
      // Unlike the contact provider, there is no row cap. With a level of 100, rows 0, 1 and 2 are
      // ranked 100, 101 and 102.
      for (int i = 0; i < cursor.getCount(); i++) {
        cursor.moveToPosition(i);
        Suggestion suggestion = buildResult(cursor, 3,
            getId(), providerLevel + i, getResultLimit(3));
        if (suggestion != null) {
          result.addRanked(suggestion);
        }
      }
      cursor.moveToFirst();
    }
    return result;
  }

  private static Suggestion buildResult(
      Cursor cursor, int type, int providerId, int providerLevel, int resultLimit) {
    // Columns 5 and 6 hold the latitude and longitude.
    GeoPoint point = makeLatLng(cursor.getInt(5), cursor.getInt(6));
    // The description is also used as the action. The record type is whatever getResultLimit
    // returns for type 3, which is 8.
    Suggestion suggestion = new SuggestionBuilder()
        .setQuery(cursor.getString(3))
        .setDescription(cursor.getString(1))
        .setDetail(cursor.getString(2))
        .setType(type)
        .setProviderId(providerId)
        .setRanking(providerLevel)
        .setAction(cursor.getString(1))
        .setLocation(point)
        .setRecordType(resultLimit)
        .build();
    return suggestion;
  }

  @Override
  public boolean shouldQueryCache(String query) {
    // Cache lookups happen exactly when the inherited isUnavailable check holds for the query.
    return isUnavailable(query);
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[]{8};
  }

  @Override
  public String getName() {
    return "h";
  }

  @Override
  public int getId() {
    return 3;
  }

  /**
   * Returns 8 regardless of the type passed.
   */
  public int getResultLimit(int suggestionType) {
    return 8;
  }
}
