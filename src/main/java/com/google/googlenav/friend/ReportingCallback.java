package com.google.googlenav.friend;

import geo.GeoPoint;

/**
 * Callbacks invoked for the location sharing status found in a reporting
 * response.
 */
public interface ReportingCallback {

  /**
   * Handles the enabled state.
   */
  public void onStateEnabled(boolean sendImmediate, IntCallback callback);

  /**
   * Handles a reported location.
   */
  public void onLocationReported(GeoPoint location,
      Long clientTimeStampSec, boolean asynchronous, IntCallback callback);

  /**
   * Handles the disabled state.
   */
  public void onStateDisabled(boolean asynchronous, IntCallback callback);
}
