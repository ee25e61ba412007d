/*
 * Layer-menu callback for the action bar: choosing any layer other than the places or navigation
 * layer resets the activity's listener.
 */
package app.placepage;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class ActionBarStateListener extends LayerClickHandler {
  final PlacesSearchDialog activity;

    ActionBarStateListener(PlacesSearchDialog activity) {
        this.activity = activity;
    }

    @Override
  public void onItemSelected(LayerItem layer) {
    if (layer != LayerAdapter.placesLayer
          && layer != LayerAdapter.navigationLayer) {
      activity.listener.reset();
    }
  }
}
