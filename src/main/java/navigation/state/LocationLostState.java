/*
 * Navigation state used while no location is known; the state machine starts in it. On the first
 * resume after construction or reset, it plays a short alert when the route starts with a walk and
 * a long one otherwise. Any new location moves to the location-known state, and that state handles
 * the update.
 */
package navigation.state;

import location.Itinerary;

import com.google.android.maps.rideabout.view.StepDescriptionDisplay;

/**
 * Navigation state when the user's location is unknown.
 */
public class LocationLostState extends NavigationState {

	public static final LocationLostState INSTANCE = new LocationLostState();

	/**
	 * True when the mode hasn't been entered in the current context.
	 */
	private boolean pendingStart;

	private LocationLostState() {
		pendingStart = true;
	}

	@Override
	protected void reset() {
		pendingStart = true;
	}

	@Override
	public void resume() {
		super.resume();
		// Resetting sets pendingStart back to true, so the start alert plays once per attach.
		if (pendingStart) {
			pendingStart = false;
			if (routeSource.startsWithWalk()) {
				// Play alert for route start.
				sendShortAlert();
			} else {
				sendLongAlert();
			}
		}
	}

	@Override
	protected void enter() {
		getMapView();
		applyFollowMode(true);

		// Notify observer
		Itinerary location = context.getLocation();
		if (location != null) {
			context.notifyListener(location);
		}

		updateRouteView(false);
	}

	@Override
	public void onLocationChanged(Itinerary location) {
		// transitionTo returns the now active state, so this same location is handled by the
		// location-known state.
		stateMachine.transitionTo(NavigationEvent.NAVIGATION_LOCATION_KNOWN).onLocationChanged(location);
	}

	@Override
	public void onOffRoute(Itinerary location) {
		stateMachine.transitionTo(NavigationEvent.NAVIGATION_OFF_ROUTE);
	}

	@Override
	public void applyFollowMode(boolean follow) {
		StepDescriptionDisplay infoView = getInfoView();
		infoView.showStartText(flags.getVisible());

		getOverlayView().showEmpty();
	}
}
