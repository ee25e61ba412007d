package app.dalrorio;

import android.location.Location;

import app.core.ParameterManager;
import directions2.RouteMatch;
import directions2.Trip;
import mapmodel.GeoPoint;

/**
 * Snaps locations to a polyline when one has been set.
 *
 */
public class PolylineSnapFilter extends LocationFilter
    implements SnappingListener {

  // The polyline to snap to.
  private Trip polyline;

  public static final String PROVIDER = "dalrorio_polyline_snapping";

  /**
   * Applied to every location until setSnapMode is called.
   */
  private int snapMode = 2;

  PolylineSnapFilter(FixListener listener) {
    super(PROVIDER, listener);
  }

  /**
   * @see android.location.LocationListener#onLocationChanged(Location)
   */
  @Override
  public void onLocationChanged(Location location) {
    ((DalroRioLocation) location).setProjectionState(snapMode);

    // The cast above requires every incoming location to be a DalroRioLocation, or it throws
    // ClassCastException. With no polyline, the location passes through with only its projection
    // state set.
    if (polyline == null) {
      // Since we don't have a polyline, just pass the Location through.
      super.onLocationChanged(location);
    } else {
      // If we have a polyline, do the snapping.
      double alpha = GeoPoint.unitsPerMeter(location.getLatitude());

      // Get the GeoPoint for the provided Location.
      GeoPoint latLng = GeoPoint.fromLatLng(location.getLatitude(),
          location.getLongitude());

      // Inflate by the fuzziness amount so we can catch points just off the
      // route.
      float maxModeAlignMe =
          ParameterManager.getCurrent().getRevision()
          + location.getAccuracy();
      // Search radius in map units: (getRevision() + accuracy in meters) times units per meter at
      // this latitude. For example, 20 + 10 gives 30 m times alpha.
      double closest = alpha * maxModeAlignMe;

      // Do the actual matching.
      RouteMatch match =
          polyline.findNearestMatch(latLng, closest);
      // The original's projection state has already been set, and the copy carries it over.
      DalroRioLocation newLoc = new DalroRioLocation(location);
      if (match != null) {
        // A match sets route offset 1 and replaces the bearing with the route's. No match sets
        // offset 0.
        newLoc.setRouteOffset(1);
        newLoc.setBearing((float) match.getBearing());
        newLoc.setSnapTarget(match);
      } else {
        newLoc.setRouteOffset(0);
      }
      // Pass the best fix to our superclass to deliver to listeners.
      super.onLocationChanged(newLoc);
    }
  }

  @Override
  public void setPolyline(Trip polyline) {
    this.polyline = polyline;
  }

  @Override
  public void setSnapMode(int snapMode) {
    this.snapMode = snapMode;
  }

  /**
   * @see SnappingListener#getProviderName()
   */
  @Override
  public String getProviderName() {
    return PROVIDER;
  }
}
