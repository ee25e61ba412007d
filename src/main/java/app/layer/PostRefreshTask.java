package app.layer;

/**
 * Refreshes the friend view while the layer is attached and passes the
 * friend context and summary on to the stats panel.
 */
class PostRefreshTask implements Runnable {
	
	final FriendRefreshAction owner;
	
	PostRefreshTask(FriendRefreshAction owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// A detached layer does nothing here, not even the stats logging.
		if (this.owner.owner.isAttached()) {
			if (this.owner.owner.isFriendMode()) {
				this.owner.owner.showFriendDetail();
			}
			else {
				this.owner.owner.refreshFriends();
			}
			// Stats are logged in both modes, after the refresh or detail view has run.
			this.owner.panel.logStats(this.owner.owner.getFeatureList(), this.owner.owner.getFriendsSummary());
		}
	}
}
