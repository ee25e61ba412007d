package app.dalrorio;

import android.location.Location;
import android.os.Bundle;

/**
 * Hands what a stage of the EventLogger produces to the stages and listeners of its provider, and
 * the fixes that guidance follows to the fix listener.
 */
class FixDispatcher implements FixListener {

  /** The provider name of the filtered orientation. */
  private static final String FILTERED_ORIENTATION = "dalrorio_orientation_filter";

  final EventLogger owner;

  FixDispatcher(EventLogger owner) {
    this.owner = owner;
  }

  @Override
  public void onLocationChanged(Location location) {
    String provider = location.getProvider();
    for (FixListener listener : owner.getListeners(provider)) {
      listener.onLocationChanged(location);
    }
    FixListener fixListener = owner.getFixListener();
    if (owner.acceptsProvider(provider)) {
      owner.onAcceptedFix(location);
      if (fixListener != null) {
        fixListener.onLocationChanged(location);
      }
    }
  }

  @Override
  public void onFilteredFix(FilterState filterState) {
    for (FixListener listener : owner.getListeners(filterState.getProvider())) {
      listener.onFilteredFix(filterState);
    }
    FixListener fixListener = owner.getFixListener();
    if (FILTERED_ORIENTATION.equals(filterState.getProvider()) && fixListener != null) {
      fixListener.onFilteredFix(filterState);
    }
  }

  /** Status changes of the device's providers go to the fix listener only. */
  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    FixListener fixListener = owner.getFixListener();
    if (fixListener != null) {
      fixListener.onStatusChanged(provider, status, extras);
    }
  }

  @Override
  public void onProviderEnabled(String provider) {
    FixListener fixListener = owner.getFixListener();
    if (fixListener != null) {
      fixListener.onProviderEnabled(provider);
    }
  }

  @Override
  public void onProviderDisabled(String provider) {
    FixListener fixListener = owner.getFixListener();
    if (fixListener != null) {
      fixListener.onProviderDisabled(provider);
    }
  }
}
