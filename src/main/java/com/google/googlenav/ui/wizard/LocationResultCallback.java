package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeResult;

import java.util.List;

/**
 * Receives either one geocode result or a list of nearby locations; either one may be null.
 */
public interface LocationResultCallback {

	void onLocation(GeocodeResult geocodeResult);

	void onLocations(List userLocation);
  
}
