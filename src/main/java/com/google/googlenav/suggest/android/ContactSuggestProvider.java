/*
 * Supplies contact suggestions by querying the local suggestion content provider with the typed
 * text and a "Contact" selection argument. At most the first two rows become ranked suggestions.
 * Query failures are logged and produce an empty list rather than an exception.
 */
package com.google.googlenav.suggest.android;

import suggest.AsyncQueryProvider;
import suggest.Suggestion;
import suggest.SuggestionBuilder;
import suggest.SuggestionList;

import android.content.Context;
import android.database.Cursor;

import com.google.googlenav.provider.LocalSuggestionProvider;
import log.Logger;

/**
 * Suggest provider that reads contact suggestions from the
 * {@link LocalSuggestionProvider}.
 */
public class ContactSuggestProvider extends AsyncQueryProvider {
  private final Context context;

  /**
   * Creates the suggest provider.
   *
   * @param context The context for cursor access
   */
  public ContactSuggestProvider(Context context) {
    this.context = context;
  }

  @Override
  protected SuggestionList queryPlaces(String query) {
    Cursor cursor;
    try {
      // The query and the "Contact" kind travel as selection arguments. Any exception leaves the
      // cursor null, and buildResults then returns a list with no suggestions.
      cursor = context.getContentResolver().query(
          LocalSuggestionProvider.CONTENT_URI, null, null, new String[]{query, "Contact"}, "");
    } catch (Exception e) {
      Logger.log("AndroidLocalHistorySuggestProvider", e);
      cursor = null;
    }

    SuggestionList result = buildResults(query, cursor, getLevel());
    // The cursor is closed only after buildResults has read every column it needs.
    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  private SuggestionList buildResults(String rawQuery, Cursor cursor, int providerLevel) {
    SuggestionList result = new SuggestionList(rawQuery);
    if (cursor != null) {
      final int max = 2; // Max records shown.
      // Caps the output at two rows. With five rows and a level of 150, rows 0 and 1 get rankings
      // 150 and 151, and the rest are skipped.
      for (int i = 0; i < cursor.getCount() && i < max; i++) {
        cursor.moveToPosition(i);
        Suggestion suggestion = new SuggestionBuilder()
            .setQuery(cursor.getString(3))
            .setDescription(cursor.getString(1))
            .setDetail(cursor.getString(2))
            .setType(4)
            .setProviderId(getId())
            .setRanking(providerLevel + i)
            .setAction(cursor.getString(2))
            .setRecordType(getResultLimit(4))
            .build();
        if (suggestion != null) {
          result.addRanked(suggestion);
        }
      }
      cursor.moveToFirst();
    }
    return result;
  }

  @Override
  public boolean shouldQueryCache(String query) {
    return false;
  }

  @Override
  public boolean shouldQueryLive(String query) {
    return false;
  }

  @Override
  public int[] getFeatureTypes() {
    return new int[]{9};
  }

  @Override
  public String getName() {
    return "c";
  }

  @Override
  public int getId() {
    return 7;
  }

  /**
   * Ignores its argument and returns 9 for every type.
   */
  public int getResultLimit(int suggestionType) {
    return 9;
  }
}
