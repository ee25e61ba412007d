/*
 * Passes the first geocode result to the controller's callback, or null when the request returned
 * no results, so onLocation must handle null.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeListener;
import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.GeocodeResult;

class GeocodeResultListener implements GeocodeListener
{
	final FriendLocationController controller;

	GeocodeResultListener(FriendLocationController friendLocationListener) {
		this.controller = friendLocationListener;
	}

	@Override
	public void onComplete(GeocodeRequest result) {

		GeocodeResult place = null;
		if (result.getResultCount() > 0) {
			place = result.getResult(0);
		}
		controller.callback.onLocation(place);
	}
}
