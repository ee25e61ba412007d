package map.overlay;

import com.google.android.maps.dalrorio.vector.ListenerCheck;
import com.google.googlenav.StringResources;

/**
 * Listener to check if the zoom level is valid for keeping tiles active
 */
class ZoomGate implements ListenerCheck {
  final MapOverlayLayer owner;

  ZoomGate(MapOverlayLayer layer) {
    owner = layer;
  }

  @Override
  public boolean shouldKeepListening(boolean taskIsRunning) {
    int zoom = owner.getViewport().getZoom().getLevel();
    // Below zoom 9 the listener stays on; from 9 up it stops, with a message only when no task is
    // running.
    if (zoom < 9) {
      return true;
    }

    if (!taskIsRunning) {
      owner.getUiHost().showMessage(StringResources.getString(823));
    }
    return false;
  }
}
