/*
 * Serves the action-bar search for a MenuController. It builds the suggestion request for typed
 * text and reports that more suggestions exist and that no query has a direct result. It clears
 * search either by removing the search layer or by closing the search-options wizard, depending on
 * the controller's mode. Checking a suggestion also shows its action string as a star on the map.
 */
package app.layer;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.Request;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarSearchListener;
import com.google.googlenav.ui.TextFormatter;
import suggest.Suggestion;
import util.StringUtil;

/**
 * Callback class used by the action bar search controller.
 * This class calls the methods inside MenuController class.
 */
class ActionBarCallback implements ActionBarSearchListener {

  final MenuController controller;

  ActionBarCallback(MenuController controller) {
    this.controller = controller;
  }
  
  @Override
  public boolean hasMoreSuggestions() {
    // Answers true for every state; nothing is consulted.
    return true;
  }

  @Override
  public Request getSuggestion(String query) {
   // Asks for the first page (offset 0) of two suggestions keyed by the query. The token is string
   // resource 1290 with the query substituted in, and the request is marked dirty.
   return new RequestBuilder()
     .setStateRequestKey(query)
     .setPageSize(2)
     .setOffset(0)
     .setProductLevel("22")
     .setToken(StringUtil.format(
         StringResources.getString(1290),
             new String[]{query}))
     .setDirty(true).build();
  }

  @Override
  public boolean hasResult(String query) {
    return false;
  }

  @Override
  public void clearHistory() {
    // The mode is whatever the last onCreateOptionsMenu derived. In SEARCH mode the search layer
    // is dropped; otherwise the wizard is closed only if it is showing, so clearing with neither
    // open does nothing.
    if (controller.mode == MenuMode.SEARCH) {
      SearchLayer searchLayer = controller.state.getSearchLayer();
      controller.state.removeLayer(searchLayer);
    } else if (controller.view.getWizardManager().getPanels().getSearchOptions().isShowing()) {
      controller.view.getWizardManager().getPanels().getSearchOptions().closeWizard();
    }
  }

  @Override
  public boolean isSuggestionSelectable(Suggestion s) {
    boolean selectable;
    String star = s.getAction();
    if (star == null) {
      selectable = false;
    } else {
      // Checking selectability has a side effect: each suggestion with an action is starred on the
      // map before true is returned.
      MapsActivity.getMapsActivity(TextFormatter.getContext()).showStarOnMap(star);
      selectable = true;
    }

    return selectable;
  }

}
