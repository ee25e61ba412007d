/*
 * Filters the adapter's audience rows by a case-insensitive substring of the label and caches each
 * result cursor under its lowercased query. The first call stores the full cursor under the empty
 * key. When the query is no longer than the previous one, a cached result is returned if there is
 * one; otherwise filtering restarts from the full cursor. Longer queries filter the adapter's
 * current cursor.
 */
package com.google.googlenav.ui.wizard;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

class AudienceFilterProvider implements FilterQueryProvider {
  private Map cachedResults;
  private String lastQuery;
  final PlusoneAudienceAdapter adapter;

  AudienceFilterProvider(PlusoneAudienceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public Cursor runQuery(CharSequence constraint) {
    String lowerCase = constraint.toString().toLowerCase();
    Cursor fullCursor = adapter.getAudienceCursor();

    if (cachedResults == null) {
      cachedResults = Maps.newHashMap();
      lastQuery = "";
      cachedResults.put("", fullCursor);
    }
    // For example, after "ann" the query "an" is returned from the cache if present; otherwise
    // filtering starts over from the cursor stored under "".
    if (lastQuery.length() >= lowerCase.length()) {
      Cursor cached = (Cursor) cachedResults.get(lowerCase);
      if (cached != null) {
        lastQuery = lowerCase;
        return cached;
      } else {
        fullCursor = (Cursor) cachedResults.get("");
      }
    }
    // An empty source is cached as the result for this query without scanning.
    if (fullCursor.getCount() == 0) {
      cachedResults.put(lowerCase, fullCursor);
      lastQuery = lowerCase;
    } else {
      List matches = Lists.newArrayList();
      fullCursor.moveToFirst();
      // The count is non-zero here, so moveToFirst lands on a row before the first label is read.
      do {
        PlusoneAudienceCursor cursor = (PlusoneAudienceCursor) fullCursor;
        String lowerCaseLabel = cursor.getLabel().toLowerCase();
        if (matches(lowerCaseLabel, lowerCase)) {
          matches.add(cursor.getFriend());
        }
      } while (fullCursor.moveToNext());
      PlusoneAudienceCursor audienceCursor = new PlusoneAudienceCursor();
      audienceCursor.addItems(matches, null);
      cachedResults.put(lowerCase, audienceCursor);
      lastQuery = lowerCase;
      fullCursor = audienceCursor;
    }
    return fullCursor;
  }

  private boolean matches(String lowerCase, String query) {
    return lowerCase.indexOf(query) >= 0;
  }
}
