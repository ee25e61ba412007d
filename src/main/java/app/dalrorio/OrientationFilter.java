package app.dalrorio;

import android.location.Location;

import mapdata.GeometryUtil;
import smoothing.Smoother;

/**
 * Filters Location objects and estimates orientation and speed. It makes the
 * simplifying assumption that the user is facing in the direction of travel
 * (that is, bearing) unless it seems that they are moving without facing the
 * direction that they are traveling.
 *
 *
 */
public class OrientationFilter extends LocationFilter {

  /** Smooths the computed orientation values. */
  private final Smoother bearingSmoother = new Smoother(/* isAngle */true);

  /** Smooths speed values. */
  private final Smoother scalarSmoother = new Smoother(/* isAngle */false);

  /** The name of this provider. */
  private static final String PROVIDER = "dalrorio_orientation_filter";

  /** True if the orientation estimate is tracking GPS bearing. */
  private boolean usingBearing = false;

  /** The most recent location this filter has been passed. */
  private Location lastLocation;

  /** The speed from the most recent fix that included speed information. */
  private float speed = 0;

  public OrientationFilter(FixListener listener) {
    super(PROVIDER, listener);
  }

  /**
   * @see android.location.LocationListener#onLocationChanged(android.location.Location)
   */
  @Override
  public void onLocationChanged(Location location) {
    this.lastLocation = location;

    // Speed is kept only from fixes that carry it, so the last known speed survives fixes without
    // one.
    if (location.hasSpeed()) {
      this.speed = location.getSpeed();
    }
  }

  /**
   * @see app.dalrorio.FixListener#onFilteredFix(app.dalrorio.FilterState)
   */
  @Override
  public void onFilteredFix(FilterState filterState) {
    // Works on a copy, so the caller's FilterState is never modified.
    FilterState newFilterState = new FilterState(filterState);
    newFilterState.setProvider(PROVIDER);

    float opticalOrientation = filterState.getOrientation();

    // The threshold depends on the current source. Once bearing is in use, sensor and bearing may
    // differ by up to 30 degrees before falling back; taking over from the compass requires under
    // 25. This keeps the source from flipping back and forth near one limit.
    float maxTurnDegrees = usingBearing ? 30.0f : 25.0f;

    float filteredOrientation;
    // speed may come from an earlier fix than lastLocation, since fixes without speed leave it
    // unchanged.
    if (lastLocation != null   // Must have a location
        && lastLocation.hasBearing()   // And it must contain bearing
        && speed > 0.2f   // The speed must be high enough to trust bearing
        // The sensor orientation must be close enough to the bearing
        && GeometryUtil.angleDifference(lastLocation.getBearing(), opticalOrientation)
            < maxTurnDegrees) {
      // We've got reasonable bearing data, use it.
      filteredOrientation = bearingSmoother.smooth(filterState.getTime(),
                                                 lastLocation.getBearing());
      usingBearing = true;
    } else {
      // Otherwise, use the compass data.
      filteredOrientation = bearingSmoother.smooth(filterState.getTime(),
                                                 filterState.getOrientation());
      // Both branches feed the same smoother, so switching sources is eased rather than jumping.
      usingBearing = false;
    }
    newFilterState.setOrientation(filteredOrientation);
    // Speed is smoothed from the incoming filter state, not from the GPS speed stored in
    // onLocationChanged.
    newFilterState.setSpeed(scalarSmoother.smooth(filterState.getTime(),
                                                 filterState.getSpeed()));
    listener.onFilteredFix(newFilterState);
  }
}
