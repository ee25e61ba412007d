package app.dalrorio;

import android.location.Location;
import android.os.Bundle;

/**
 * One stage of the chain that location fixes pass through. A filter hands what it produces to
 * the next listener; the fixes it passes on carry its provider name, which tells later stages
 * where a fix came from. By default every event is passed on unchanged.
 */
public abstract class LocationFilter implements FixListener {
  /** The provider name given to the fixes this filter passes on. */
  private final String provider;

  /** The next stage of the chain. */
  protected final FixListener listener;

  protected LocationFilter(String provider, FixListener listener) {
    this.provider = provider;
    this.listener = listener;
  }

  /**
   * Passes the location on as this filter's own fix.
   */
  @Override
  public void onLocationChanged(Location location) {
    location.setProvider(provider);
    listener.onLocationChanged(location);
  }

  @Override
  public void onFilteredFix(FilterState filterState) {
    listener.onFilteredFix(filterState);
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    listener.onStatusChanged(provider, status, extras);
  }

  @Override
  public void onProviderEnabled(String provider) {
    listener.onProviderEnabled(provider);
  }

  @Override
  public void onProviderDisabled(String provider) {
    listener.onProviderDisabled(provider);
  }
}
