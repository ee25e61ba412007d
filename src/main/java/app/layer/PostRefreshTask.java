package app.layer;

import com.google.googlenav.common.Config;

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
			if (this.owner.owner.isDetailMode()) {
				this.owner.owner.showFriendDetails();
			}
			else {
				this.owner.owner.refreshAlerts();
			}
			// Stats are logged in both modes, after the refresh or detail view has run.
			this.owner.panel.logStats(this.owner.owner.getFeatureList(),
					Config.getInstance().getClock().currentTimeMillis());
		}
	}
}
