package com.google.googlenav.prefetch.android;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.util.BuildChecks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import map.MapHost;

/**
 * The object that performs a set of reverse geocodes and reports the
 * results back to the caller.
 *
 */

public class ReverseGeocodeTiles {
	final Map results;
	final List tiles;
	final ReverseGeocodeListener listener;

	public ReverseGeocodeTiles(List tiles, ReverseGeocodeListener listener) {
		// Synchronized because the task thread writes results while toString() may read them.
		this.results = Collections.synchronizedMap(new HashMap());
		this.tiles = tiles;
		this.listener = listener;
	}

	/** Run a geocode task in a background thread. */
	public void start() {
		// Debug builds only.
		BuildChecks.assertDebugBuild();

		new ReverseGeocodeTask(this, ExecutorProvider.getExecutor()).start();
	}

	@Override
	public String toString() {
		StringBuilder sb =  new StringBuilder();
		sb.append("Reverse Geocode Tiles");
		for (int i = 0; i < tiles.size(); i++) {
			MapHost coord = (MapHost) tiles.get(i);
			sb.append('\n').append("coords: ").append(coord);
			ReverseGeocodeResult result = (ReverseGeocodeResult) results.get(coord);
			// A result whose callback has not run yet has a null address, which appends as "null".
			if (result != null) {
				sb.append('\n').append("location: ").append(result.getAddress());
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
