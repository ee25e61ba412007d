/*
 * Keeps the vector map's route in step with search layers. When a search with exactly one result
 * has that result selected, a route to its route key is requested. When a search layer is removed
 * and removal is not suppressed, the route is cleared with a null destination. The map overlay is
 * only re-enabled when a request reported a change, and that flag is shared between addRoute and
 * refreshMap under the object lock.
 */
package app.layer;

import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;

import route.RouteRequest;

public class VectorMapRefresher implements LayerListener {
  private final VectorMapView mapView;
  private final VectorTileLayer mapController;
  private boolean routeRequested = false;
  private boolean suppressed = false;

  public VectorMapRefresher(VectorMapView mapView, VectorTileLayer mapController) {
    this.mapView = mapView;
    this.mapController = mapController;
  }

  public synchronized void addRoute(String dest) {
    // The controller reports whether the request changed anything, and the OR keeps the flag set
    // until refreshMap uses it.
    boolean updated = mapController.setRefreshRequest(
        new RouteRequest()
        .setDestination(dest)
        .build());
    routeRequested |= updated;
  }

  @Override
  public void onAdded(Layer layer) {}

  @Override
  public void onRemoved(Layer layer) {
    // While suppressed, removing a search layer leaves the route in place.
    if (!suppressed && (layer instanceof SearchLayer)) {
      addRoute(null);
      refreshMap();
    }
  }

  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  @Override
  public void onChanged(Layer layer) {
    if (layer instanceof SearchLayer) {
      SearchResult results = ((SearchLayer) layer).getResult();
      // Only a result with exactly one feature drives a route.
      if (results != null && results.getFeatureCount() == 1) {
        Place place = (Place) results.getFeature(0);
        String routeKey = place.getRouteKey();
        // The route is only requested while that single result is the selected one.
        if (results.getSelectedIndex() == 0) {
          addRoute(routeKey);
          refreshMap();
        }
      }
    }
  }

  /**
   * Synchronized like addRoute, so reading and clearing the flag cannot interleave with a new
   * request.
   */
  private synchronized void refreshMap() {
    if (routeRequested) {
      mapView.setOverlayEnabled(true, true);
      // Cleared so that a later refresh needs a new request that reports a change.
      routeRequested = false;
    }
  }
}
