package navigation.state;

import location.Itinerary;
import location.OrientationEvent;
import transit.route.RoutePosition;
import transit.route.TransitRoute;

import com.google.android.maps.rideabout.view.FooterView;
import com.google.android.maps.rideabout.view.NavigationViewController;
import com.google.android.maps.rideabout.view.StepDescriptionDisplay;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.RideaboutManager;

/**
 * Base class of the navigation states; manages UI events while navigating a
 * route.
 */
public abstract class NavigationState {

	/**
	 * All states, filled by {@link #initStates}.
	 */
	private static final NavigationState[] states = new NavigationState[NavigationEvent.values().length];

	/**
	 * The state machine this state is attached to.
	 */
	protected NavigationStateMachine stateMachine;

	/**
	 * A protected reference to the state machine's context.
	 */
	protected NavigationContext context;

	/**
	 * Object containing UI flags for this state.
	 */
	protected NavigationFlags flags;

	/**
	 * Source of the route information.
	 */
	protected TransitRoute routeSource;

	/**
	 * Configuration passed to the state machine.
	 */
	protected OrientationEvent config;

	/**
	 * Cached view provider for the navigation mode.
	 */
	protected RideaboutManager viewProvider;

	protected NavigationState() {
	}

	/**
	 * Reusable singleton initialization.
	 */
	public static void initStates(NavigationStateMachine stateMachine, TransitRoute source
			, OrientationEvent config, NavigationContext context) {
		// Slots are indexed by event ordinal; every enum value needs a state here, or the loop
		// below throws on an empty slot.
		states[NavigationEvent.NAVIGATION_LOCATION_KNOWN.ordinal()] = LocationKnownState.INSTANCE;
		states[NavigationEvent.NAVIGATION_LOCATION_LOST.ordinal()] = LocationLostState.INSTANCE;
		states[NavigationEvent.NAVIGATION_OFF_ROUTE.ordinal()] = OffRouteState.INSTANCE;

		// Ensure each state is initialized.
		for (int i = 0; i < states.length; i++) {
			states[i].attach(stateMachine, context, source, config);
		}
	}

	/**
	 * Configures this state for the given {@link NavigationStateMachine}.
	 */
	public final void attach(NavigationStateMachine stateMachine, NavigationContext context,
			TransitRoute source, OrientationEvent config) {
		this.stateMachine = stateMachine;
		this.context = context;
		this.routeSource = source;
		this.config = config;
		// Fresh flags on every attach, so attaching to a new machine discards the previous UI
		// flags.
		this.flags = new NavigationFlags();
		this.viewProvider = RideaboutManager.getInstance();

		reset();
	}

	/**
	 * Resets state information for the current stateMachine.
	 * <p>
	 * Called from {@link #attach}.
	 */
	protected void reset() {
	}

	public void resume() {
		enter();
	}

	/**
	 * Re-enters the state.
	 */
	public void restart() {
		enter();
	}

	/**
	 * Re-enters the state and restores the saved level on the map view.
	 */
	public void pause() {
		// Enter first; the saved level is restored after the next render so enter's view changes
		// do not override it.
		enter();

		// Apply UI changes with next render.
		NavigationViewController mapView = getMapView();
		mapView.post(new RefreshViewTask(this, mapView));
	}

	/**
	 * Called during state transitions.
	 */
	public void onExit() {
		// Nothing to do.
	}

	/**
	 * Notifies that the user's location has changed.
	 *
	 * @param location New user location
	 */
	public void onLocationChanged(Itinerary location) {
		// Nothing to do.
	}

	/**
	 * Notifies when the user is off route.
	 *
	 * @param location user location.
	 */
	public void onOffRoute(Itinerary location) {
		// Nothing to do.
	}

	/**
	 * Notifies when the user's location is lost.
	 *
	 * @param location last known location.
	 */
	public void onLocationLost(Itinerary location) {
		// Nothing to do.
	}

	/**
	 * Handles a change of the displayed route level.
	 *
	 * @param progress New level.
	 * @param previousProgress The level before this event.
	 */
	public void onProgress(int progress, int previousProgress) {
		// Acts only with a route step and an expanded map; the level is saved in every case.
		RoutePosition routeStep = context.getRouteStep();
		NavigationViewController mapView = getMapView();
		if (routeStep != null && mapView.isExpanded()) {
			// When enabled, clear the step unless the map is active; when not enabled, show the
			// step again on a level change.
			if (flags.getEnabled()) {
				if (!mapView.isActive()) {
					mapView.clearStep(routeStep);
				}
			} else if (progress != previousProgress) {
				mapView.setStep(routeStep);
			}

			int currentLevel = mapView.getStepIndex(routeStep);
			// A level with a mode available shows the step and disables the flag.
			if (mapView.isModeAvailable(currentLevel)) {
				mapView.setStep(routeStep);
				flags.setEnabled(false);
			} else if ((progress != previousProgress && progress == currentLevel)
					|| (progress > currentLevel && previousProgress < currentLevel)
					|| (progress < currentLevel && previousProgress > currentLevel)) {
				mapView.setStep(routeStep);
				flags.setEnabled(true);
			}
		}

		// Save progress.
		flags.setLevel(progress);
	}

	public void clearFollow() {
		flags.setEnabled(false);
		getMapView().dismiss();
	}

	/**
	 * Sets the enabled flag when the map view's mode matches the current
	 * route step's level and that level has no mode available.
	 */
	public void checkRouteEnd() {
		RoutePosition routeStep = context.getRouteStep();
		if (routeStep != null) {
			NavigationViewController mapView = getMapView();
			int currentLevel = mapView.getStepIndex(routeStep);
			if (currentLevel == mapView.getMode() && !mapView.isModeAvailable(currentLevel)) {
				flags.setEnabled(true);
			}
		}
	}

	public void updateRouteStep() {
		RoutePosition routeStep = context.getRouteStep();
		if (routeStep != null) {
			getMapView().showStep(routeStep, flags.getEnabled());
		}
	}

	/**
	 * Views are looked up on each call, so the active layer at call time is used.
	 */
	protected NavigationViewController getMapView() {
		return viewProvider.getActiveMainLayer();
	}

	protected StepDescriptionDisplay getInfoView() {
		return viewProvider.getActiveMapLayer();
	}

	protected FooterView getOverlayView() {
		return viewProvider.getActiveExtraLayer();
	}

	/**
	 * Without a controller the alert is dropped.
	 */
	protected void sendShortAlert() {
		EventHandler controller = viewProvider.getController();
		if (controller != null) {
			controller.handle(1, -1, null);
		}
	}

	protected void sendLongAlert() {
		EventHandler controller = viewProvider.getController();
		if (controller != null) {
			controller.handle(241, -1, null);
		}
	}

	/**
	 * Reverses startNavigation's visible flag and actions; LocationKnownState's suspended flag is
	 * cleared only by reset.
	 */
	public void restartNavigation() {
		// Change view
		flags.setVisible(false);
		getInfoView().hideActions();

		applyFollowMode(true);
	}

	public abstract void applyFollowMode(boolean follow);

	/**
	 * Hook for updates that happen when the state enters.
	 */
	protected abstract void enter();

	/**
	 * Updates the route view with the given following condition.
	 */
	protected void updateRouteView(boolean followMode) {
		NavigationViewController mapView = getMapView();

		RoutePosition routeStep = context.getRouteStep();
		// No route step resets the map instead of centering it.
		if (routeStep == null) {
			mapView.reset();
		} else {
			mapView.markStepSeen(routeStep);
			if (followMode) {
				mapView.collapse();
			} else {
				mapView.expand();
			}
			// Posted so centering runs on the view's queue after the collapse or expand.
			mapView.post(new CenterOnStepTask(this, routeStep));
		}
	}
}
