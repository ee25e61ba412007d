/*
 * Navigation state used while the user is off route. Entering hides the overlay and shows the end
 * text. It notifies the observer when a location exists, and it passes false to updateRouteView,
 * which expands the map view around the last route position or resets it when there is none. A new
 * location moves to the location-known state and is forwarded there; a lost location moves to the
 * location-lost state.
 */
package navigation.state;

import location.Itinerary;
import location.RouteStatus;

import com.google.android.maps.rideabout.view.FooterView;
import com.google.android.maps.rideabout.view.StepDescriptionDisplay;

/**
 * Navigation state when the user is off route.
 */
public class OffRouteState extends NavigationState {
	public static final OffRouteState INSTANCE = new OffRouteState();

	private OffRouteState() {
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
	public void onOffRoute(Itinerary location) {
		// Update info view.
		StepDescriptionDisplay infoView = getInfoView();
		// Further off-route reports stay in this state and only refresh the end text.
		infoView.showEndText(flags.getVisible());
	}

	@Override
	public void onLocationChanged(Itinerary location) {
		stateMachine.transitionTo(NavigationEvent.NAVIGATION_LOCATION_KNOWN).onLocationChanged(location);
	}

	@Override
	public void onLocationLost(Itinerary location) {
		stateMachine.transitionTo(NavigationEvent.NAVIGATION_LOCATION_LOST);
	}

	@Override
	public void applyFollowMode(boolean follow) {
		FooterView stepView = getOverlayView();
		stepView.hide();

		RouteStatus status = RouteStatus.UNKNOWN;
		Itinerary location = context.getLocation();
		if (location != null) {
			status = location.status;
		}

		StepDescriptionDisplay infoView = getInfoView();
		infoView.showEndText(flags.getVisible());
	}
}
