/*
 * On each label overlay change, if the front layer is the location bubble layer, selects that
 * bubble's currently selected index again through the layer manager.
 */
package map.overlay;

import app.layer.LocationBubbleLayer;

import com.google.android.maps.dalrorio.vector.OverlayListener;
import com.google.android.maps.dalrorio.vector.VectorOverlay;

class TapHandler implements OverlayListener {

  final VectorMapLayer layer;

  TapHandler(VectorMapLayer layer) {
    this.layer = layer;
  }

  @Override
  public void onOverlayChanged(VectorOverlay overlay) {
    final LocationBubbleLayer bubble = layer.getActiveBubble();
    if (bubble != null) {
      layer.selectItem(bubble, bubble.getContainer().getSelectedIndex());
    }
  }
}
