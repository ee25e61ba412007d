package directions2;

import android.content.Context;

import app.dalrorio.DalroRioLocation;

import route.RouteState;
import settings.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the route for guidance and tells its listeners what happens on it: one primary
 * listener (the navigation controller's) and any number of others (screen power, publisher).
 * It asks the route server for the route through the dispatcher, and follows the fixes that
 * guidance takes along the trip it got.
 * One fetcher is shared by the app; each getInstance takes a reference that release gives back,
 * and the last release stops it and drops the shared instance.
 */
public class RouteFetcher {

  private static RouteFetcher instance;

  private static int references;

  private RouteStatusProvider listener;

  private final List<RouteStatusProvider> listeners =
      new CopyOnWriteArrayList<RouteStatusProvider>();

  /** True between start and stop. */
  private boolean running;

  /** The trips of the route shown last, the selected one among them. */
  private Trip[] trips = new Trip[0];

  /** The trip that guidance follows; null before a route is shown. */
  private Trip selected;

  /** True while only the selected trip is reported, false while its alternates are reported too. */
  private boolean singleRouteMode = true;

  /** The route request not yet answered, null when none is outstanding. */
  private RouteFetchRequest request;

  /** The places of the route to follow, the destination last. */
  private RouteSegment[] stops;

  /** The last fix followed, where a route asked for again starts; null before the first. */
  private DalroRioLocation lastFix;

  /** The announcement points on the selected trip that the listeners heard of. */
  private final Set<NavigationStep> announced = new HashSet<NavigationStep>();

  private RouteFetcher() {
  }

  public static synchronized RouteFetcher getInstance(Context context) {
    if (instance == null) {
      instance = new RouteFetcher();
    }
    references++;
    return instance;
  }

  /**
   * Gives back a reference taken by getInstance.
   */
  public void release() {
    synchronized (RouteFetcher.class) {
      if (references > 0 && --references == 0 && instance == this) {
        stop();
        listener = null;
        listeners.clear();
        instance = null;
      }
    }
  }

  /**
   * Sets the primary listener, which hears every event before the others.
   */
  public synchronized void setListener(RouteStatusProvider listener) {
    this.listener = listener;
  }

  public void addListener(RouteStatusProvider listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(RouteStatusProvider listener) {
    listeners.remove(listener);
  }

  public synchronized void start() {
    running = true;
  }

  public synchronized void stop() {
    running = false;
  }

  /**
   * Drops the route being followed; guidance stays stopped until the next start.
   */
  public synchronized void reset() {
    running = false;
    trips = new Trip[0];
    selected = null;
    stops = null;
    cancelRequest();
  }

  /**
   * Sets the places of the route to follow, the destination last.
   */
  public synchronized void setStops(RouteSegment[] stops) {
    this.stops = stops;
  }

  /**
   * Asks the route server for a route to the last stop from the location, in the travel mode and
   * with the options given; origin is the start that the navigation URI named, or null.
   */
  public synchronized void requestRoute(DalroRioLocation location, Place origin, int travelMode,
      RouteOption[] options) {
    Place start = origin != null ? origin : new Place(location.toE6Coordinate());
    send(new RouteFetchRequest(this, start, stops[stops.length - 1], travelMode, options));
  }

  /**
   * Asks the route server for the current trip's route again, through the same stops, with
   * changed options.
   */
  public synchronized void requestRoute(RouteSegment[] stops, Trip current, RouteOption[] options) {
    selected = current;
    this.stops = stops;
    Place start = lastFix != null ? new Place(lastFix.toE6Coordinate()) : current.getFirstStop();
    send(new RouteFetchRequest(this, start, stops[stops.length - 1], current.getVehicleType(),
        options));
  }

  /**
   * Asks the route server for alternates of the current trip through the same stops.
   */
  public synchronized void requestAlternateRoutes(RouteSegment[] stops, Trip current) {
    requestRoute(stops, current, current.getLegs());
  }

  /**
   * Drops the outstanding route request, if any.
   */
  public synchronized void cancelRequest() {
    if (request != null) {
      request.stop();
      request = null;
    }
  }

  /** Sends the request in place of the outstanding one. */
  private void send(RouteFetchRequest next) {
    cancelRequest();
    request = next;
    AppSettings.getInstance().addRequest(next);
  }

  /**
   * Takes the trip that answers the request, on the dispatcher's thread: guidance follows it from
   * now on, and the listeners hear that it started and that it is the new route. The answer to a
   * request that was cancelled or replaced is dropped.
   */
  void onRouteReceived(RouteFetchRequest answered, Trip trip) {
    RouteProgress progress;
    synchronized (this) {
      if (answered != request) {
        return;
      }
      request = null;
      trips = new Trip[] {trip};
      selected = trip;
      announced.clear();
      progress = currentProgress(null);
    }
    for (RouteStatusProvider recipient : recipients()) {
      recipient.onNavigationStarted(progress);
      recipient.onRouteChanged(progress);
    }
  }

  /**
   * Tells the listeners that the request failed, on the dispatcher's thread: they hear an error
   * event (status 2), then that the route is lost. A request that was cancelled or replaced is
   * dropped.
   */
  void onRouteFailed(RouteFetchRequest failed) {
    RouteProgress progress;
    synchronized (this) {
      if (failed != request) {
        return;
      }
      request = null;
      progress = new RouteProgress(RouteState.createEmpty(), null, false, 0, 0);
    }
    RouteEvent error = new RouteEvent(0, RouteEvent.ERROR, null, new Trip[0], null);
    for (RouteStatusProvider recipient : recipients()) {
      recipient.onRouteEvent(2, error, progress);
      recipient.onOffRoute(progress);
    }
  }

  /**
   * Follows a fix that guidance took: its snap target on the selected trip decides the step
   * ahead, and the listeners hear the progress. When the fix has come within an announcement
   * point's distance of the step ahead, they hear of that point, once. A fix without a snap
   * target on the trip is off the route: while no new route is asked for, the listeners hear
   * that one is awaited (route event status 0) and that the user is off the route (status 1).
   */
  public void onLocationChanged(DalroRioLocation fix) {
    RouteProgress progress;
    NavigationStep reached = null;
    int metersToStep = -1;
    boolean offRoute;
    synchronized (this) {
      lastFix = fix;
      RouteMatch match = fix.getSnapTarget();
      offRoute = match == null || match.getTrip() != selected;
      if (selected == null || (offRoute && request != null)) {
        return;
      }
      if (offRoute) {
        progress = new RouteProgress(currentProgress(null).getState(), null, false, 0, 0);
      } else {
        progress = currentProgress(match);
        metersToStep = progress.getMetersToNextStep();
        for (Object point : progress.getState().getRoutePoint().getListeners()) {
          if (metersToStep <= ((NavigationStep) point).getDistance() && announced.add(
              (NavigationStep) point)) {
            reached = (NavigationStep) point;
          }
        }
      }
    }
    for (RouteStatusProvider recipient : recipients()) {
      if (offRoute) {
        recipient.onRouteEvent(0, null, progress);
        recipient.onRouteEvent(1, null, progress);
        continue;
      }
      recipient.onProgressUpdated(progress);
      if (reached != null) {
        recipient.onStepCompleted(reached, metersToStep);
      }
    }
  }

  /**
   * Follows directions kept for later: the trips of the event they were kept from. Directions
   * read back from storage keep no trips, so a route to their places is asked for instead.
   */
  public void showItinerary(Saved itinerary) {
    RouteEvent event = itinerary.getEvent();
    RouteProgress progress;
    synchronized (this) {
      if (event == null || event.getTrips().length == 0) {
        // Kept directions name no travel mode, so the route is asked for driving (0).
        Place[] places = itinerary.getPlaces();
        send(new RouteFetchRequest(this, places[0], places[places.length - 1], 0, null));
        return;
      }
      trips = event.getTrips();
      selected = trips[0];
      cancelRequest();
      progress = currentProgress(null);
    }
    for (RouteStatusProvider recipient : recipients()) {
      recipient.onNavigationStarted(progress);
    }
  }

  /**
   * Makes the trip the one guidance follows, and tells the listeners.
   */
  public void selectRoute(Trip trip) {
    RouteProgress progress;
    synchronized (this) {
      selected = trip;
      progress = currentProgress(null);
    }
    for (RouteStatusProvider recipient : recipients()) {
      recipient.onRouteChanged(progress);
    }
  }

  /**
   * Sets whether only the selected trip is reported, or its alternates too.
   */
  public synchronized void setSingleRouteMode(boolean singleRouteMode) {
    this.singleRouteMode = singleRouteMode;
  }

  /**
   * Reports the trips again while alternates are shown, so the listeners redraw them.
   */
  public void refreshAlternates() {
    RouteProgress progress;
    synchronized (this) {
      if (singleRouteMode || selected == null) {
        return;
      }
      progress = currentProgress(null);
    }
    for (RouteStatusProvider recipient : recipients()) {
      recipient.onTrafficUpdated(progress);
    }
  }

  /** The listeners in the order they hear an event: the primary one first, when there is one. */
  private List<RouteStatusProvider> recipients() {
    List<RouteStatusProvider> recipients = new ArrayList<RouteStatusProvider>();
    RouteStatusProvider primary = listener;
    if (primary != null) {
      recipients.add(primary);
    }
    recipients.addAll(listeners);
    return recipients;
  }

  /**
   * The state of the selected trip: alone in single-route mode or when it is not among the
   * trips shown, else with its alternates. Its route point is the step ahead of the match, the
   * last step past them all; without a match there is none.
   */
  private RouteProgress currentProgress(RouteMatch match) {
    DirectionsStep ahead = null;
    if (match != null) {
      for (int i = 0; i < selected.getStepCount(); i++) {
        ahead = selected.getStep(i);
        if (ahead.getPoint() > match.getPointIndex()) {
          break;
        }
      }
    }
    int index = Arrays.asList(trips).indexOf(selected);
    RouteState state = singleRouteMode || index < 0
        ? new RouteState(new Trip[] {selected}, 0, ahead, 0)
        : new RouteState(trips, index, ahead, 0);
    return new RouteProgress(state, match, true, 0, 0);
  }
}
