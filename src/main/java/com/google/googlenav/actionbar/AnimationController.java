package com.google.googlenav.actionbar;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.Request;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import suggest.Suggestion;
import util.StringUtil;

/**
 * Search listener of the search view that ActionBarControllerSdk11 puts into a dialog's action
 * bar. Searches run on the map of the activity behind the dialog.
 */
class AnimationController implements ActionBarSearchListener {
  final ActionBarControllerSdk11 controller;

  AnimationController(ActionBarControllerSdk11 controller) {
    this.controller = controller;
  }

  @Override
  public Request getSuggestion(String query) {
    // Suggestion requests use a page size of 2 from offset 0 and are marked dirty.
    return new RequestBuilder().setStateRequestKey(query).setPageSize(2).setOffset(0)
        .setProductLevel("20").setToken(
            StringUtil.format(
                StringResources.getString(1290), new String[] {query})).setDirty(true).build();
  }

  @Override
  public boolean isSuggestionSelectable(Suggestion suggestion) {
    // Suggestions without an action cannot be selected; the others open their star details.
    String star = suggestion.getAction();
    if (star == null) {
      return false;
    }
    MapsActivity.getMapsActivity(controller.getContext()).showStarDetails(star);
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
    // Clearing resets the search of the map behind the dialog.
    MapsActivity.getMapsActivity(controller.getContext()).getState().getMapState()
        .clearSearch(null);
  }
}
