package app.eventlog.condition;

import android.location.Location;
import android.os.Bundle;

import app.dalrorio.FilterState;
import app.dalrorio.FixListener;

/**
 * Records the fixes and orientation states it hears in a RingBufferEventLog. Status changes are
 * not recorded.
 */
class FixRecorder implements FixListener {
  private final RingBufferEventLog log;

  FixRecorder(RingBufferEventLog log) {
    this.log = log;
  }

  @Override
  public void onLocationChanged(Location location) {
    log.addEvent(new LocationEvent(location));
  }

  @Override
  public void onFilteredFix(FilterState filterState) {
    log.addEvent(new HeadingEvent(filterState));
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }
}
