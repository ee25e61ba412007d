/*
 * Action-bar search listener for LocationSearchView that offers no suggestions and turns a
 * submitted query into a search. hasResult sends the query to the callback and stores it in
 * searchText, which the view puts back into the SearchView when the menu is prepared.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Request;
import com.google.googlenav.actionbar.ActionBarSearchListener;
import suggest.Suggestion;

class SearchQueryListener implements
    ActionBarSearchListener {

  final LocationSearchView dialog;

  SearchQueryListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean hasMoreSuggestions() {
    return false;
  }

  @Override
  public Request getSuggestion(String prefix) {
    return null;
  }

  @Override
  public boolean hasResult(String query) {
    // The search starts before searchText is updated, and true is returned for every query.
    dialog.listener.onSearch(query);
    dialog.searchText = query;
    return true;
  }

  @Override
  public boolean isSuggestionSelectable(Suggestion suggestion) {
    return false;
  }

  @Override
  public void clearHistory() {
  }
}
