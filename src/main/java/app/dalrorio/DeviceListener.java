package app.dalrorio;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import sensors.OrientationListener;

/**
 * Passes the fixes of the device's providers and the compass heading into the EventLogger.
 */
class DeviceListener implements LocationListener, OrientationListener {

  final EventLogger owner;

  DeviceListener(EventLogger owner) {
    this.owner = owner;
  }

  @Override
  public void onLocationChanged(Location location) {
    owner.dispatcher.onLocationChanged(location);
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    owner.dispatcher.onStatusChanged(provider, status, extras);
  }

  @Override
  public void onProviderEnabled(String provider) {
    owner.dispatcher.onProviderEnabled(provider);
  }

  @Override
  public void onProviderDisabled(String provider) {
    owner.dispatcher.onProviderDisabled(provider);
  }

  /**
   * The heading becomes an orientation state; its speed is that of the last accepted fix, 0 when
   * it has none.
   */
  @Override
  public void onHeadingChanged(float heading, float uncertainty) {
    Location fix = owner.lastFix;
    float speed = (fix != null && fix.hasSpeed()) ? fix.getSpeed() : 0;
    owner.dispatcher.onFilteredFix(new FilterState(EventLogger.ORIENTATION_PROVIDER,
        android.os.SystemClock.elapsedRealtime(), heading, speed));
  }

  @Override
  public void onAccuracyChanged(int accuracy) {
    // The accuracy does not change the orientation.
  }
}
