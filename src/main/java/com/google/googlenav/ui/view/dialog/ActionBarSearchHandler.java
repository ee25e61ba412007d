/*
 * Backs the action-bar search field of a PlaceResultsView. It turns each typed query into a
 * suggestion request, opens star details for a picked suggestion that carries an action, and
 * resets the map search when history is cleared.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.Request;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarSearchListener;
import com.google.googlenav.ui.TextFormatter;
import suggest.Suggestion;
import util.StringUtil;

public class ActionBarSearchHandler implements ActionBarSearchListener {
  
  final PlaceResultsView owner;

  protected ActionBarSearchHandler(PlaceResultsView owner) {
    this.owner = owner;
  }
  
  @Override
  public Request getSuggestion(String query) {
    // Asks for two suggestions from the first one on. The token is string resource 1290 formatted
    // with the query as its only argument, and the request is built marked dirty.
    int pageSize = 2;
    int offset = 0;
    
    return new RequestBuilder().setStateRequestKey(query).setPageSize(pageSize).setOffset(offset)
        .setProductLevel("20").setToken(
            StringUtil.format(
                StringResources.getString(1290), new String[] {query})).setDirty(true).build();
  }
  
  @Override
  public boolean isSuggestionSelectable(Suggestion suggestion) {
    String star = suggestion.getAction();
    
    // A suggestion without an action is not selectable and nothing opens. Otherwise its action
    // string is the star whose details are shown.
    if (star == null) {
      return false;
    }
    
    MapsActivity.getMapsActivity(TextFormatter.getContext()).showStarDetails(star);
    
    return true;
  }

  @Override
  public boolean hasMoreSuggestions() {
    return true;
  }
  
  @Override
  public boolean hasResult(String query) {
    return false;
  }

  @Override
  public void clearHistory() {
    // Clearing history resets the search: the query is cleared and the search layer removed.
    MapsActivity.getMapsActivity(TextFormatter.getContext()).getState().getMapState()
        .clearSearch(null);
  }
  
}
