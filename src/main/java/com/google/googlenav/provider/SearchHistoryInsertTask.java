/*
 * Stores one search query in the search history provider, replacing any earlier row for the same
 * normalized query so that each query appears once. It is a Runnable that the provider hands to an
 * executor, and it works entirely through the content resolver.
 */
package com.google.googlenav.provider;

import android.content.ContentValues;
import android.content.Context;

import geo.GeoPoint;

import com.google.googlenav.SearchResult;

/**
 * Encapsulates inserting a search query to
 * {@link SearchHistoryProvider}.
 */
final class SearchHistoryInsertTask implements Runnable {
  final String displayQuery;
  final String query;
  final Context context;
  /**
   * Location saved with the query; when it is null, 200000000 is stored in both coordinate
   * columns.
   */
  final GeoPoint callback;
  
  SearchHistoryInsertTask(String displayQuery, String query,
      Context context, GeoPoint callback) {
    this.displayQuery = displayQuery;
    this.query = query;
    this.context = context;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    // The display text is kept only if it differs from the raw query and is not blank.
    String querySaved = displayQuery;
    if (displayQuery != null
        && (displayQuery.equals(query)
        || displayQuery.trim().length() == 0)) {
      querySaved = null;
    }
    String normalizedQuery = SearchResult.normalizeQuery(query);
    // If normalizeQuery changes the query, the raw query is kept as display text, so what was
    // typed is not lost.
    if (querySaved == null && !normalizedQuery.equals(query)) {
      querySaved = query;
    }
    // Deleting before inserting gives the query a new, higher _id, which the provider's "_id desc"
    // order and its trimming treat as the most recent.
    if (SearchHistoryProvider.hasSuggestion(context, normalizedQuery)) {
      context.getContentResolver().delete(
          SearchHistoryProvider.CONTENT_URI,
          "data1=?", new String[] { normalizedQuery });
    }
    ContentValues values = new ContentValues();
    values.put("data1", normalizedQuery);
    if (querySaved != null) {
      values.put("displayQuery", querySaved);
    }
    if (callback != null) {
      values.put("latitude", callback.getLatitude());
      values.put("longitude", callback.getLongitude());
    } else {
      values.put("latitude",
          200000000);
      values.put("longitude",
          200000000);
    }
    // The provider's insert then trims the table to its 20 newest rows.
    context.getContentResolver().insert(SearchHistoryProvider.CONTENT_URI, values);
  }
}
