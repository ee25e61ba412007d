package navigation.state;

/**
 * Events to drive state changes.
 */
public enum NavigationEvent {
	/**
	 * Each value selects one singleton state in NavigationStateMachine.transitionTo.
	 */
	NAVIGATION_LOCATION_KNOWN,
	NAVIGATION_LOCATION_LOST,
	NAVIGATION_OFF_ROUTE
}
