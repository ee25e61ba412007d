package com.google.googlenav.actionbar;

import suggest.Suggestion;

import com.google.googlenav.Request;

/**
 * An interface that allows searches to be performed from the main
 * action bar.
 */
public interface ActionBarSearchListener {

  /**
   * Returns true if the submitted search should be saved to the search
   * history.
   */
  boolean hasMoreSuggestions();

  /**
   * Returns true if the query needs no request to be submitted.
   */
  boolean hasResult(String query);

  /**
   * @return the request to submit for the given query.
   */
  Request getSuggestion(String query);

  /**
   * Whether a clicked suggestion is handled by the listener itself, so that
   * no search is performed for it.
   */
  public boolean isSuggestionSelectable(Suggestion item);

  void clearHistory();

}
