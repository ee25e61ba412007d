package com.google.googlenav.suggest.android;

import android.os.Bundle;

import com.google.googlenav.provider.BaseCursor;
import suggest.SuggestListener;
import suggest.SuggestManager;
import suggest.SuggestRequest;
import suggest.Suggestion;
import suggest.SuggestionList;

/**
 * A {@link android.database.Cursor} implementation that wraps the results from a
 * {@link SuggestionList} in a way that can be used through the default search dialog
 * and a {@link SuggestView}.
 */
public class SuggestCursor extends BaseCursor implements SuggestListener {

  /**
   * The column order is fixed, and getString and getInt switch on these indexes. For example,
   * index 9 is "_completion", which BaseSuggestView reads.
   */
  public static final String[] COLUMNS = new String[] {
    "_id",
    "suggest_text_1",
    "suggest_text_2",
    "suggest_intent_query",
    "suggest_intent_extra_data",
    "suggest_intent_action",
    "suggest_intent_data",
    "suggest_icon_1",
    "suggest_flags",
    "_completion"
  };

  /**
   * A bundle used to return abitrary values with the cursor.
   */
  private Bundle extras;

  /**
   * This holds the pending results from the {@link SuggestManager}. When
   * {@link #requery()} is called, this is copied over to the {@link #results}
   * to be displayed.
   */
  private SuggestionList pendingResults = new SuggestionList("");

  /**
   * This holds the active results on this cursor.
   */
  private volatile SuggestionList results;

  /**
   * Whether more results are still being retrieved.
   */
  private boolean inProgress = false;

  /**
   * Registers itself with the manager so that result updates reach onSuggestionsUpdated.
   */
  public SuggestCursor() {
    SuggestManager manager = SuggestManager.getInstance();
    manager.setListener(this);
  }

  @Override
  public synchronized boolean requery() {
    // No change in results so no need to requery.
    if (pendingResults.equals(results)
        && (getExtras().getBoolean("in_progress") == inProgress)) {
      return true;
    }
    // First set the new suggestions.
    setPending(pendingResults);
    // Then update the status indicator.
    getExtras().putBoolean("in_progress", inProgress);
    // Finally, refresh the data set.
    return super.requery();
  }

  @Override
  public synchronized void onSuggestionsUpdated(
      SuggestionList suggestions, boolean allFinished) {
    // New results only become visible to readers at the next requery.
    inProgress = !allFinished;
    pendingResults = suggestions;
    onChange(false);
  }

  @Override
  public void close() {
    // The same cursor is returned for every query, so it is never closed.
  }

  private void setPending(SuggestionList pending) {
    this.results = pending;
  }

  public void requestSuggestions(SuggestRequest request) {
    SuggestManager.getInstance().submitRequest(request);
  }

  @Override
  public synchronized int getCount() {
    return this.results == null ? 0 : this.results.size();
  }

  @Override
  public String[] getColumnNames() {
    return COLUMNS;
  }

  @Override
  public synchronized int getInt(int column) {
    int result = 0;
    // Positions outside the current results read as 0 here and as null in getString.
    if (mPos != -1 && mPos < results.size()) {
      Suggestion currentSuggestion = getResult(mPos);
      switch (column) {
        case 8: // Flags
          // Every row except type 7 gets flag value 1.
          if (currentSuggestion.getType() != 7) {
            result = 1;
          }
          break;
        default:
          break;
      }
    }
    return result;
  }

  @Override
  public synchronized String getString(int column) {
    String result = null;
    if (mPos != -1 && mPos < results.size()) {
      Suggestion currentSuggestion = getResult(mPos);
      switch (column) {
        case 1: // Description
          result = currentSuggestion.getDescription();
          break;
        case 2: // Detail
          result = currentSuggestion.getDetail();
          break;
        case 3: // Query
          result = currentSuggestion.getQuery();
        break;
        case 4: // Intent Extra Data
          // The key is built from the suggestion together with its position.
          result = currentSuggestion.toIndexedKey(mPos);
          break;
        case 6: // Intent Data
          result = currentSuggestion.getExtraData();
          break;
        case 7: // IconId
          result = currentSuggestion.getIconId();
          break;
        case 9: // Completion
          // Only type 7 rows get "", which makes BaseSuggestView keep the field empty. All others
          // return null and fall back to the adapter's text.
          if (currentSuggestion.getType() == 7) {
            result = "";
          }
          break;
        default:
          break;
      }
    }
    return result;
  }

  @Override
  public long getLong(int column) {
    if (column != 0) {
      throw new UnsupportedOperationException();
    }
    // The row id is the cursor position. Any column other than 0 throws.
    return mPos;
  }

  /**
   * Returns the suggestion at the specified index.
   */
  public Suggestion getResult(int position) {
    return results.getSuggestion(position);
  }

  /**
   * {@inheritDoc}
   *
   * <p>The returned {@link Bundle} will be non-null. Used to return the status of the
   * current results being set.
   */
  @Override
  public Bundle getExtras() {
    // Created lazily, so this never returns null.
    if (extras == null) {
      extras = new Bundle();
    }
    return extras;
  }
}
