package map.overlay;

import app.layer.ToggleScreen;

import com.google.android.maps.dalrorio.vector.ListenerCheck;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;

import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

/**
 * Just a simple layer to hold on to a map overlay.
 */
public class MapOverlayLayer
    extends ToggleScreen {
  private VectorTileLayer overlay;

  private final VectorMapView mapView;
  /**
   * One instance is kept so detachOverlays can remove the same object it added.
   */
  private ListenerCheck zoomGate = new ZoomGate(this);

  /**
   * Constructor.
   *
   * @param mapView the map view showing the overlay
   */
  public MapOverlayLayer(UiHost ui, LayerServices controller,
      LayerContext env, LayerController li,
      LayerSpec spec, LayerOptions config,
      VectorMapView mapView) {
    super(ui, controller, env, li, spec, config);
    this.mapView = mapView;
  }

  @Override
  public void attachOverlays() {
    // Without a map view nothing is created and overlay stays null.
    if (mapView != null) {
      overlay = VectorTileLayer.createFastLayer(
          mapView.getContext().getResources(),
          Material.TILE_LAYER);
      // The zoom check is attached before the overlay joins the view.
      overlay.addListener(zoomGate);
      mapView.addOverlay((VectorOverlay) overlay);
    }
  }

  @Override
  public void detachOverlays() {
    if (overlay != null) {
      // Removal needs the exact gate instance registered in attachOverlays.
      overlay.removeListener(zoomGate);
    }

    if (mapView != null) {
      mapView.removeOverlay(overlay);
    }
  }
}
