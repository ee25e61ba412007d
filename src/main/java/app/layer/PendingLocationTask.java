/*
 * Posted by LocationUpdateHandler to record a location fix on that handler as the pending point,
 * type, bounds and the current time. When location sharing is off, the fix is applied to the own
 * friend at once; otherwise it stays stored on the handler.
 */
package app.layer;

import com.google.googlenav.common.Config;
import com.google.googlenav.friend.LocationSharing;
import geo.GeoPoint;
import geometry.Bounds;

/**
 * Runnable that stores the pending location update.
 */
class PendingLocationTask implements Runnable {

	final LocationUpdateHandler outer;
	final GeoPoint point;
	final int type;
	final Bounds accuracy;

	PendingLocationTask(LocationUpdateHandler outer, GeoPoint point, int type, Bounds accuracy) {
		this.outer = outer;
		this.point = point;
		this.type = type;
		this.accuracy = accuracy;
	}

	@Override
	public void run() {
		this.outer.pendingPoint = this.point;
		this.outer.pendingType = this.type;
		this.outer.pendingExtra = this.accuracy;
		// The time is taken when the task runs, not when the fix arrived.
		this.outer.pendingTime = Config.getInstance().getClock().currentTimeMillis();
		if (!LocationSharing.isLocationSharingEnabled()) {
			this.outer.applyPending();
		}
	}
}
