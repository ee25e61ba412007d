/*
 * Layer-menu callback bound to the dialog header's layer anchor: picking a layer other than the
 * places or navigation layer resets the activity's listener.
 */
package app.placepage;

import app.layers.LayerAdapter;
import app.layers.LayerClickHandler;
import app.layers.LayerItem;

class ActivityStateListener extends LayerClickHandler {
  final PlacesSearchDialog activity;

    ActivityStateListener(PlacesSearchDialog activity) {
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
