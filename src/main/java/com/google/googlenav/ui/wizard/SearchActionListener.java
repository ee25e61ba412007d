/*
 * Adapts action bar search to this screen. It offers no suggestions and keeps no history, and a
 * submitted query is sent to listener.onSearch and stored as currentQuery.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Request;
import com.google.googlenav.actionbar.ActionBarSearchListener;
import suggest.Suggestion;

class SearchActionListener implements ActionBarSearchListener {
  final FriendSearchActivity screen;

  SearchActionListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public boolean hasMoreSuggestions() {
    return false;
  }
  @Override
  public Request getSuggestion(String query) {
    return null;
  }
  @Override
  public boolean hasResult(String query) {
    // The listener may not be set yet. currentQuery is stored either way, so hasVisibleMenu can
    // restore it.
    if (screen.listener != null) {
      screen.listener.onSearch(query);
    }
    screen.currentQuery = query;
    return true;
  }
  @Override
  public void clearHistory() {}
  @Override
  public boolean isSuggestionSelectable(Suggestion suggestion) {
    return false;
  }
}
