/*
 * Holds navigation data shared by all states: the latest location, the last route position,
 * progress tracking and mode-change bookkeeping. setLocation stores a location and applyLocation
 * feeds it into progress. notifyListener then reports the current step to the observer and flags a
 * mode change when the route index or step type differs from the last check. The getters and
 * location setters throw unless they are called on the thread that created the state machine.
 */
package navigation.state;

import location.Itinerary;
import transit.route.NodeId;
import transit.route.RoutePosition;
import transit.route.TransitRoute;

import com.google.android.maps.rideabout.app.RideStep;
import com.google.android.maps.rideabout.app.NavigationListener;
import com.google.android.maps.rideabout.app.StepType;
import com.google.common.base.Objects;

/**
 * Information shared between navigation states.
 */
public class NavigationContext {
	/**
	 * Most recent location.
	 */
	private Itinerary lastLocation;

	/**
	 * Route position of the most recent location that had one.
	 */
	private RoutePosition routeStep;

	/**
	 * Route step seen at the last mode change check.
	 */
	private NodeId lastStep;

	/**
	 * Null until the first valid check, so that check always reports a mode change.
	 */
	private StepType lastMode;

	/**
	 * Navigation progress.
	 */
	private final RideStep navigationState;

	private final NavigationStateMachine stateMachine;

	private final NavigationListener observer;

	public NavigationContext(TransitRoute source, StepType mode,
			NavigationStateMachine stateMachine, NavigationListener observer) {
		this.navigationState = new RideStep(source, mode);
		this.stateMachine = stateMachine;
		this.observer = observer;
	}

	/**
	 * Gets the most recent location.
	 */
	public Itinerary getLocation() {
		stateMachine.checkMainThread();
		return lastLocation;
	}

	/**
	 * Stores the latest location and its route position.
	 */
	public void setLocation(Itinerary location) {
		stateMachine.checkMainThread();
		lastLocation = location;

		// A location with no route position keeps the previous routeStep, so getRouteStep still
		// returns the last known position.
		if (location.position != null) {
			routeStep = location.position;
			// Moving to a different route index clears lastStep, so the next detectModeChange
			// reports a change.
			if (!routeStep.index.equals(lastStep)) {
				lastStep = null;
			}
		}
	}

	/**
	 * Gets the currently cached navigation state.
	 */
	public RideStep getNavigationState() {
		stateMachine.checkMainThread();
		return navigationState;
	}

	public void applyLocation(Itinerary location) {
		stateMachine.checkMainThread();

		// Check progress
		navigationState.update(location);
	}

	public RoutePosition getRouteStep() {
		stateMachine.checkMainThread();
		return routeStep;
	}

	public void notifyListener(Itinerary location) {
		if (navigationState.hasStep() || location.position != null) {
			String primary = navigationState.getStepName();
			// The secondary name is sent only when this location has a route position; otherwise
			// it is an empty string.
			String secondary = location.position == null ? ""
					: navigationState.getSecondaryName();
			boolean onRoute = navigationState.isReady() && navigationState.isOnRoute();
			boolean modeChanged = detectModeChange();

			observer.onStepChanged(onRoute, modeChanged, primary, secondary);
		}
	}

	private boolean detectModeChange() {
		boolean modeChanged = false;
		boolean valid = navigationState.hasStep() && navigationState.isStepReady();
		if (valid) {
			StepType mode = navigationState.getStepType();
			NodeId currentStep = routeStep == null ? null : routeStep.index;

			// For example, moving to a new node with the same step type counts as a change, and so
			// does a new step type at the same node.
			if (!Objects.equal(currentStep, lastStep) || !mode.equals(lastMode)) {
				modeChanged = true;
			}

			// Update cached state
			this.lastStep = currentStep;
			this.lastMode = mode;
		}

		return modeChanged;
	}
}
