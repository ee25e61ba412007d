package com.google.googlenav.prefetch.android;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceRequest;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import log.EventProtoUtil;
import mapmodel.GeoPoint;
import map.MapHost;
import settings.AppSettings;
import task.RequestCallback;
import task.TaskRunner;

class ReverseGeocodeTask extends TaskRunner {
	final ReverseGeocodeTiles owner;

	ReverseGeocodeTask(ReverseGeocodeTiles owner, RequestCallback callback) {
		super(callback);
		this.owner = owner;
	}

	@Override
	public void execute() {	
		List tiles = this.owner.tiles;
		List missingResults = Lists.newArrayList();

		// Build up a list of the tiles we don't have.
		for (int i = 0; i < tiles.size(); i++) {
			MapHost coord = (MapHost) tiles.get(i);
			// Tiles already in the map are skipped even if their request is still in flight, so a
			// second run does not resubmit them.
			if (!this.owner.results.containsKey(coord)) {
				missingResults.add(coord);
			}
		}
		
		// If we don't have any tiles to reverse geocode, return immediately.
		if (missingResults.isEmpty()) {
			// The listener is still called when nothing needs geocoding.
			this.owner.listener.onComplete();
			return;
		}

		// Create a count down latch for the number of tiles we have to geocode.
		CountDownLatch latch = new CountDownLatch(missingResults.size());

		// One event is logged and shared by every request in this run.
		ProtoBuf event = EventProtoUtil.createEvent(78, "rg", "");
		EventProtoUtil.logEvent(event);
		
		AppSettings settings = AppSettings.getInstance();

		// For each tile, figure out a point to reverse geocode (ie, the center) and then reverse
		// geocode that point.  By doing this, we keep track of the relationship between the
		// location and the returned result.
		for (int i = 0; i < missingResults.size(); i++) {
			MapHost coord = (MapHost) missingResults.get(i);
			GeoPoint point = coord.getBounds().getCenter();
			ReverseGeocodeResult result = new ReverseGeocodeResult(latch);
			SnapToPlaceRequest task =
			    new SnapToPlaceRequestBuilder()
					.setSelectedLat(point.getLatitudeE6() / 10)
					.setSelectedLng(point.getLongitudeE6() / 10)
					.setSpanLat(10000)
					.setSpanLng(10000)
					.setCallback(result)
					.setUserEvent(event)
					.build();
			
			// Put this tile in the results map so it is not geocoded again.
			this.owner.results.put(coord, result);

			if (i < missingResults.size() - 1) {
				task.setEnabled(false);
			} else {
				task.setEnabled(true);
			}
			settings.addRequest(task);
		}

		// Wait up to 30 seconds for the results.
		try {
			// Returns after 30 seconds even if some results never arrive; the listener then sees
			// partial results.
			latch.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		this.owner.listener.onComplete();
	}
}
