/*
 * Passes snap-to-place replies on to the controller's callback. A result hands over the location
 * list, and an empty reply hands over null, so onLocations must accept a null list.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;

import java.util.List;

class FriendLocationListener implements SnapToPlaceListener
{
	final FriendLocationController controller;

	FriendLocationListener(FriendLocationController friendLocationListener) {
		this.controller = friendLocationListener;
	}


	@Override
	public void onResults(ProtoBuf result, List adioLocation, ProtoBuf request,
			long requestTime) {
		controller.callback.onLocations(adioLocation);
	}


	@Override
	public void onEmpty(long requestTime) {
		controller.callback.onLocations((List) null);
	}
}
