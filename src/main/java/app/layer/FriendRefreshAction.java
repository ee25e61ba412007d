/*
 * When executed, wraps itself in a PostRefreshTask and posts it through the owner's UI host with
 * true. That task later reads the owner and the stats panel from these fields.
 */
package app.layer;

import com.google.googlenav.ui.friend.FriendStats;

/**
 * Posts a friend refresh to the UI executor.
 */
final class FriendRefreshAction implements Action {

	final FriendListScreen owner;
	final FriendStats panel;

	public FriendRefreshAction(FriendListScreen owner, FriendStats stats) {
		this.owner = owner;
		this.panel = stats;
	}
	
	@Override
	public void execute() {
		this.owner.uiHost.postRunnable(new PostRefreshTask(this), true);
	}
}
