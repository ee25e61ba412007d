package navigation.state;

import location.Itinerary;
import log.UserEventReporter;
import transit.ClientParams;
import transit.route.RoutePosition;

import android.view.View;

import com.google.android.maps.rideabout.app.RideStep;
import com.google.android.maps.rideabout.app.StepType;
import com.google.android.maps.rideabout.view.FooterView;
import com.google.android.maps.rideabout.view.NavigationViewController;
import com.google.android.maps.rideabout.view.StepDescriptionDisplay;
import com.google.common.collect.Sets;

import java.util.HashSet;

/**
 * Navigation state when there is location information.
 */
public class LocationKnownState extends NavigationState {

	/**
	 * Singleton shared by every machine; attach calls reset to clear the announcements and the
	 * suspended flag.
	 */
	public static final LocationKnownState INSTANCE = new LocationKnownState();

	/**
	 * Contains encountered route indices for steps announced this route.
	 */
	private final HashSet announcedSteps;

	/**
	 * Set once {@link #startNavigation()} has run; blocks further auto advances.
	 */
	private boolean suspended;

	/**
	 * On-route value last applied to the map, compared with progress to decide when to collapse or
	 * expand.
	 */
	private boolean onRoute;

	/**
	 * Private default constructor to enforce singleton pattern.
	 */
	private LocationKnownState() {
		this.announcedSteps = Sets.newHashSet();
		this.suspended = false;
	}

	@Override
	protected void reset() {
		// A new machine starts with no steps announced, so each route index can alert again.
		announcedSteps.clear();
		suspended = false;
	}

	@Override
	public void resume() {
		super.resume();

		// Update display.
		NavigationViewController mapView = getMapView();
		mapView.post(new RouteUpdateTask(this));
	}

	@Override
	public void pause() {
		super.pause();

		// Update display.
		updateLocation(context.getLocation(), true);
		// Passing true forces the collapse or expand even if the on-route value is unchanged.
		getMapView().post(new LocationRefreshTask(this));
	}

	@Override
	public void restart() {
		super.restart();

		// Update display.
		updateLocation(context.getLocation(), true);
	}

	@Override
	protected void enter() {
		// Update route view
		onRoute = context.getNavigationState().isOnRoute();
		// Cached here so the next location update toggles the map only on a real change.
		updateRouteView(onRoute);
	}

	final void refreshRouteView() {
		RoutePosition progress = context.getRouteStep();
		if (progress != null) {
			NavigationViewController mapView = getMapView();
			mapView.setStep(progress);
			// While not enabled, enable only when the map mode equals the step's level and that
			// level has no mode available; otherwise clear the step again.
			if (!flags.getEnabled()) {
				int currentLevel = mapView.getStepIndex(progress);
				if (currentLevel == mapView.getMode() && !mapView.isModeAvailable(currentLevel)) {
					flags.setEnabled(true);
				} else {
					mapView.clearStep(progress);
				}
			}
		}
	}

	@Override
	public void onLocationChanged(Itinerary location) {
		updateLocation(location, false);
	}

	private void updateLocation(Itinerary location, boolean forceFollow) {
		NavigationViewController mapView = getMapView();

		// Notify observer        
		context.notifyListener(location);

		// The step is marked seen before it is shown.
		mapView.markStepSeen(location.position);

		// Update map.
		mapView.showStep(location.position, flags.getEnabled());

		// Update status.
		RideStep progress = context.getNavigationState();

		// Check arrival
		checkArrival(progress, context.getRouteStep());

		// Collapse when on route, expand when off route.
		boolean changed = forceFollow || (onRoute != progress.isOnRoute());
		if (changed) {
			onRoute = progress.isOnRoute();
			if (onRoute) {
				getMapView().collapse();
			} else {
				getMapView().expand();
			}
		}
		// The info view's step text is refreshed on a change or whenever progress has a step.
		applyFollowMode(changed || progress.hasStep());

		if (progress.isAutoAdvance()) {
			// A get-off step waits the configured delay; other auto-advance steps are checked at
			// once.
			if (progress.getStepType() == StepType.GET_OFF) {
				scheduleAutoAdvance(getDelayMillis());
			} else {
				scheduleAutoAdvance(0L);
			}
		}
	}

	@Override
	public void onOffRoute(Itinerary location) {
		stateMachine.transitionTo(NavigationEvent.NAVIGATION_OFF_ROUTE);
	}

	@Override
	public void onLocationLost(Itinerary location) {
		stateMachine.transitionTo(NavigationEvent.NAVIGATION_LOCATION_LOST);
	}

	@Override
	public void applyFollowMode(boolean follow) {
		RideStep progress = context.getNavigationState();

		if (follow) {
			StepDescriptionDisplay infoView = getInfoView();
			infoView.setStep(progress, flags.getVisible());
		}

		if (progress.isReady()) {
			getInfoView().setSecondaryText(progress.getSecondaryText());
			getInfoView().setPrimaryText(progress.getPrimaryText());
			getOverlayView().update(progress);
		} else {
			getOverlayView().hide();
			getInfoView().clear();
		}
	}

	/**
	 * Walk steps get the short alert; other steps get the long alert and a marker update, except
	 * get-off and auto-advance steps. Each route index alerts at most once until reset.
	 */
	private void checkArrival(RideStep progress, RoutePosition arrival) {
		if (progress == null || arrival == null) {
			return;
		}

		if (progress.getStepType() == StepType.WALK) {
			if (markAnnounced(arrival.index.stageIndex)) {
				sendShortAlert();
			}
		} else if (progress.getStepType() != StepType.GET_OFF && !progress.isAutoAdvance()) {
			if (markAnnounced(arrival.index.stageIndex)) {
				sendLongAlert();
				viewProvider.updateLocationMarker();
			}
		}
	}

	/**
	 * Checks if a route position has been announced with this itinerary.
	 *
	 * @param id index in itinerary.
	 * @return True if the step has just arrived, false if it was already
	 * announced.
	 */
	private boolean markAnnounced(int id) {
		// Returns true only the first time an id is seen; the id is boxed to an Integer in the
		// set.
		if (announcedSteps.contains(id)) {
			return false;
		}

		announcedSteps.add(id);
		return true;
	}

	/**
	 * Schedules a check that starts navigation at get-off, walk or
	 * destination steps.
	 */
	private void scheduleAutoAdvance(long delayMillis) {
		// Nothing is scheduled after startNavigation or without a controller, and only overlays
		// that are Android Views can post the task.
		if (!suspended && viewProvider.getController() != null) {
			FooterView view = getOverlayView();
			if (view instanceof View) {
				((View) view).postDelayed(new DelayedAdvanceTask(this), delayMillis);
			}
		}
	}

	/**
	 * Starts navigation, showing the info view's actions.
	 */
	public void startNavigation() {
		if (suspended) {
			return;
		}
		// Blocks later scheduleAutoAdvance calls until reset.
		suspended = true;

		UserEventReporter.logEventWithDetail(97, "a", "s");

		// Change view
		flags.setVisible(true);
		getInfoView().showActions();
	}

	/**
	 * Gets the delay for automatically advancing the expanded overlay when
	 * arrival is detected, in milliseconds.
	 */
	private static long getDelayMillis() {
		// Read on each call, so the current ClientParams value applies to each schedule.
		return ClientParams.get().autoAdvanceDelayMillis;
	}
}
