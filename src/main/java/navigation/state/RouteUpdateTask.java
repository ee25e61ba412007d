/*
 * Deferred task, posted on resume, that calls refreshRouteView on a location-known state.
 */
package navigation.state;

class RouteUpdateTask implements Runnable {
	final LocationKnownState owner;

	RouteUpdateTask(LocationKnownState owner) {
		this.owner = owner;
	}

	public void run() {
		owner.refreshRouteView();
	}
}
