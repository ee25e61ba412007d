/*
 * Posted to the map view so that, when run, the state's current map view shows one captured route
 * position.
 */
package navigation.state;

import transit.route.RoutePosition;

class CenterOnStepTask implements Runnable {
	final NavigationState state;
	final RoutePosition location;

	CenterOnStepTask(NavigationState state, RoutePosition location) {
		this.state = state;
		this.location = location;
	}

	public void run() {
		state.getMapView().setStep(location);
	}
}
