package app.layer;

import com.google.googlenav.common.Config;
import com.google.googlenav.friend.Friend;
import geo.GeoPoint;
import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;
import geometry.Bounds;

/**
 * Listens for location fixes and applies them to the current friend.
 */
class LocationUpdateHandler implements LocationFixListener {
	
	/**
	 * Written only by PendingLocationTask on the UI executor. A null point means no fix has
	 * arrived yet, and applyTo then changes nothing.
	 */
	GeoPoint pendingPoint;
	long pendingType;
	long pendingTime;
	Bounds pendingExtra;
	final FriendListScreen owner;

	LocationUpdateHandler(FriendListScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLocationChanged(GeoPoint geoPoint, LocationProvider locationProvider) {
		LocationFix fix = locationProvider.getLastFix();
		// The accuracy and the bounds are kept as FriendLocationTracker keeps them for its fixes.
		storePending(fix.getPoint(), LocationFix.accuracyOf(fix), fix.getBounds());
	}

	public void storePending(GeoPoint point, int type, Bounds extra) {
		this.owner.uiHost.postRunnable(new PendingLocationTask(this, point, type, extra), false);
	}

	@Override
	public void onSourceEvent(int pendingCount, LocationProvider locationProvider) {
	}

	/**
	 * Sharing is switched on only if shareOnUpdate is set and a pending point was applied. A
	 * friend must also be selected, the layer must show a friend's details or the list, and the
	 * container must be in state 0.
	 */
	public void applyPending() {
		Friend friend = this.owner.getFeatureList().getSelf();
		if (friend != null) {
			boolean applied = applyTo(friend);
			if (this.owner.getSelectedFriend() != null &&
					(this.owner.isDetailMode() || this.owner.isListMode())) {
				if (this.owner.container.getFetchState() == 0) {
					if (this.owner.shareOnUpdate && applied) {
						this.owner.setSelectionEnabled(true);
					}
					if (this.owner.isDetailMode()) {
						this.owner.refreshAlerts();
					}
				}
			}
		}
	}

	public boolean applyTo(Friend friend) {
		boolean applied = false;
		if (this.pendingPoint != null) {
			
			// Mark the friend updated and ask for a refresh when the
			// location time is far enough ahead.
			if (isStale(friend.getStartTime(), this.pendingTime,
					Config.getInstance().getClock().currentTimeMillis())) {
				friend.setDirty(true);
				// 2 * 60 * 1000 = 120000 ms, the same two-minute spacing PendingFriendCallback uses.
				this.owner.friendUpdater.requestRefresh(null, 2 * 60 * 1000L);
			}
			
			// Note whether the location changed.
			GeoPoint previous = friend.getLocation();
			friend.setPlaceData(this.pendingPoint);
			friend.setBounds(this.pendingExtra);
			friend.setMaxAge(this.pendingType);
			friend.setStartTime(this.pendingTime);
			if (!friend.getLocation().equals(previous)) {
				this.owner.pendingUpdate = true;
			}
			applied = true;
		}
		
		return applied;
	}
	
	/*
	 * True when the location time is at least ten minutes later than both
	 * the friend's last update time and the given current time.
	 */
	private boolean isStale(long lastFriendUpdateTime, long locationTime, long now) {
		// Both differences are signed, so a location time earlier than either value gives a
		// negative difference and false. The int product 600000 is widened to long.
		return (locationTime - lastFriendUpdateTime >= 10 * 60 * 1000)
				&& (locationTime - now >= 10 * 60 * 1000);
	}
}
