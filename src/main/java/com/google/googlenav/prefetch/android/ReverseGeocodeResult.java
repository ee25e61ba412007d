/*
 * Holds the address text for one reverse geocode request and counts down a shared latch once per
 * callback, so a waiter learns when each result has arrived.
 */
package com.google.googlenav.prefetch.android;

import com.google.googlenav.Place;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.ui.PlaceListFactory;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import util.StringUtil;

/**
 * The class that eventually stores the results of a reverse geocode request.
 *
 */
class ReverseGeocodeResult implements SnapToPlaceListener {
	private String address;
	private final CountDownLatch latch;
	
	public ReverseGeocodeResult(CountDownLatch latch) {
		this.latch = latch;
	}

	@Override
	public void onResults(ProtoBuf query,
												List results,
												ProtoBuf searchInfo,
												long requestId) {
		// A null query leaves address null but still counts down, so the waiter is not held.
		if (query == null) {
			this.latch.countDown();
		} else {
			Place r = PlaceListFactory.parsePlace(query, (byte) 0);
			// Joins name and address with " - ": name A and address B give "A - B"; an empty name
			// gives just "B", and an empty address gives "A - ".
			StringBuilder addr = new StringBuilder();
			if (!StringUtil.isEmpty(r.getName())) {
				addr.append(r.getName()).append(" - ");
			}
			if (!StringUtil.isEmpty(r.getAddress())) {
				addr.append(r.getAddress());
			}
			this.address = addr.toString();
			this.latch.countDown();
		}
	}
	
	@Override
	public void onEmpty(long requestId) {
		// No result: record a placeholder address.
		this.address = "N/A";
		this.latch.countDown();
	}

	public String getAddress() {
		return address;
	}
}
