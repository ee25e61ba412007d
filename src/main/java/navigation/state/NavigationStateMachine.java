package navigation.state;

import location.Itinerary;
import location.OrientationEvent;
import transit.route.TransitRoute;

import com.google.android.maps.rideabout.app.NavigationListener;
import com.google.android.maps.rideabout.app.StepType;

/**
 * Controller to coordinate {@link NavigationState}s.
 */
public class NavigationStateMachine {
	/**
	 * Thread that constructed the machine; every checkMainThread call compares against it.
	 */
	private Thread mainThread;
	private NavigationState currentState;
	private NavigationEvent currentEvent;
	private NavigationContext context;
	private TransitRoute source;

	public NavigationStateMachine(TransitRoute source, OrientationEvent config, NavigationListener listener) {
		this.mainThread = Thread.currentThread();
		this.context = new NavigationContext(
				source, StepType.WAITING_FOR_LOCATION, this, listener);
		this.source = source;

		// Must run before the first transition, since the states use the machine and the context.
		NavigationState.initStates(this, source, config, context);

		// currentEvent is still null here, so this transition always happens and the machine
		// starts location-lost.
		transitionTo(NavigationEvent.NAVIGATION_LOCATION_LOST);
	}

	/**
	 * Moves to a new state for the next event.
	 *
	 * @param stateType Next state to transition to.
	 * @return The new active navigation state.
	 */
	public NavigationState transitionTo(NavigationEvent stateType) {
		checkMainThread();

		// Requesting the active event is a no-op: no exit, no resume, and the current state is
		// returned.
		if (stateType != currentEvent) {
			if (currentState != null) {
				// The old state exits before currentState is replaced.
				currentState.onExit();
			}
			currentEvent = stateType;
			switch (stateType) {
				case NAVIGATION_LOCATION_LOST:
					currentState = LocationLostState.INSTANCE;
					break;
				case NAVIGATION_OFF_ROUTE:
					currentState = OffRouteState.INSTANCE;
					break;
				case NAVIGATION_LOCATION_KNOWN:
					currentState = LocationKnownState.INSTANCE;
					break;
				default:
					throw new IllegalStateException("Invalid state");
			}

			// Runs the new state's enter through resume.
			currentState.resume();
		}
		return currentState;
	}

	/**
	 * Stores a new location if it differs from the current one and its route
	 * position, if any, is valid for the route.
	 *
	 * @param location New location.
	 * @return True if the location was applied.
	 */
	public boolean updateLocation(Itinerary location) {
		checkMainThread();

		// A duplicate location is ignored and returns false; a null location throws here.
		if (location.equals(context.getLocation())) {
			return false;
		}

		// Locations without a route position are accepted; positions not valid for this route are
		// rejected.
		if (location.position != null
				&& !source.isValidPosition(location.position)) {
			return false;
		}

		// The location is stored before progress is updated from it.
		context.setLocation(location);
		context.applyLocation(location);
		return true;
	}

	/**
	 * Asserts the execution is on the main thread.
	 */
	public final void checkMainThread() {
		if (Thread.currentThread() != mainThread) {
			throw new RuntimeException("Operation must be called on main (UI) thread");
		}
	}

	/**
	 * Gets the currently active state.
	 */
	public NavigationState getCurrentState() {
		checkMainThread();
		return currentState;
	}

	/**
	 * Gets the navigation context shared by all states.
	 */
	public NavigationContext getContext() {
		return context;
	}
}
