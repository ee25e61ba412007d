package com.google.googlenav.prefetch.android;

/** 
 * A class that listens for results from a reverse geocoding request.
 * 
 *
 */
public interface ReverseGeocodeListener {
	/**
	 * Called once per run, including when nothing needed geocoding or the wait timed out.
	 */
	void onComplete();
}
