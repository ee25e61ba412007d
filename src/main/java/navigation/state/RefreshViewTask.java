/*
 * Deferred task, posted from pause, that sets the map view's mode back to the level the state
 * saved in onProgress.
 */
package navigation.state;

import com.google.android.maps.rideabout.view.NavigationViewController;

class RefreshViewTask implements Runnable {
	final NavigationState state;
	final NavigationViewController view;

	RefreshViewTask(NavigationState state, NavigationViewController mapView) {
		this.state = state;
		this.view = mapView;
	}

	public void run() {
		view.setMode(state.flags.getLevel());
	}
}
