/*
 * Deferred task that calls refreshRouteView on a location-known state when run.
 */
package navigation.state;

class LocationRefreshTask implements Runnable {
	final LocationKnownState owner;

	LocationRefreshTask(LocationKnownState owner) {
		this.owner = owner;
	}

	public void run() {
		owner.refreshRouteView();
	}
}
