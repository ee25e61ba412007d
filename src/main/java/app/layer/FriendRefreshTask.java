/*
 * Takes the owner's own friend entry, marks it dirty, resets the friend selection when location
 * sharing is off, and then refreshes alerts. Without an own entry it does nothing.
 */
package app.layer;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.LocationSharing;

/** 
 * Marks the current friend updated and refreshes the friends.
 */
class FriendRefreshTask implements Runnable {

	final FriendListScreen owner;

	FriendRefreshTask(FriendListScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Friend friend = this.owner.getFeatureList().getSelf();
		if (friend != null) {
			friend.setDirty(true);
			if (!LocationSharing.isLocationSharingEnabled()) {
				this.owner.friendSelection.reset();
			}
			this.owner.refreshAlerts();
		}
	}
}
