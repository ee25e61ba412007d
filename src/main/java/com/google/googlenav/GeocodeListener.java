package com.google.googlenav;

/**
 * Told when a geocode request has completed.
 */
public interface GeocodeListener {

  void onComplete(GeocodeRequest result);
}
