package directions2;

/**
 * Receives guidance events from the {@link RouteFetcher}: announcement points of the steps as
 * they are reached and passed, the progress along the route and what happens to the route.
 */
public interface RouteStatusProvider {

  /** Guidance reached an announcement point of a step. */
  void onStepStarted(NavigationStep step, int stepIndex);

  /** Guidance passed an announcement point of a step. */
  void onStepCompleted(NavigationStep step, int stepIndex);

  /** A new route is being followed. */
  void onRouteChanged(RouteProgress routeProgress);

  /** The route is lost: the route asked for could not be fetched. */
  void onOffRoute(RouteProgress routeProgress);

  /** The user came back on the route. */
  void onBackOnRoute(RouteProgress routeProgress);

  /** Guidance started on the route. */
  void onNavigationStarted(RouteProgress routeProgress);

  /** The route's traffic or times were updated. */
  void onTrafficUpdated(RouteProgress routeProgress);

  /** The user moved along the route. */
  void onProgressUpdated(RouteProgress routeProgress);

  /**
   * A route event came, with the status code it sets: 0 a new route is awaited, 1 the user is off
   * the route, 2 the event tells of an error.
   */
  void onRouteEvent(int code, RouteEvent event, RouteProgress routeProgress);
}
