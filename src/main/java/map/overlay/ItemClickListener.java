/*
 * Turns a tap on a marker into a feature selection: the tapped overlay is mapped back to its layer
 * through the inverse of the owner's tileOverlays, and the tapped item's payload is matched
 * against that layer's features.
 */
package map.overlay;

import app.layer.Layer;

import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.android.maps.dalrorio.vector.FeatureOverlay;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.MapMarker;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;

/**
 * Listener for a tap event
 */
class ItemClickListener implements OverlayTapListener {

  final VectorMapLayer owner;

  ItemClickListener(VectorMapLayer layer) {
    owner = layer;
  }

  @Override
  public void onOverlayTap(MapMarker marker, MapAnimation overlayItem) {
    FeatureOverlay overlay = (FeatureOverlay) marker;
    Layer shape = (Layer)
        owner.tileOverlays.inverse().get(overlay);

    Object data =
        ((FeatureItem) overlayItem).getPayload();
    // Linear scan by equals; only the first matching index is selected, and nothing is selected if
    // no feature matches.
    for (int i = 0; i < shape.getContainer().getFeatureCount();
        ++i) {
      if (data.equals(shape.getContainer().getFeature(i)
          .getData())) {
        owner.selectItem(shape, i);
        break;
      }
    }
  }
}
