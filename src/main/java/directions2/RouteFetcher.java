package directions2;

import android.content.Context;

import app.dalrorio.DalroRioLocation;

import route.RouteState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the route for guidance and tells its listeners what happens on it: one primary
 * listener (the navigation controller's) and any number of others (screen power, publisher).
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

  /**
   * True from a route request until it is answered or cancelled. The answers come from the route
   * server, which is not part of this build, so a request stays outstanding until cancelled.
   */
  private boolean requestPending;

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
    requestPending = false;
  }

  /**
   * Asks the route server for a route from the location, in the travel mode and with the options
   * given; origin is the start that the navigation URI named, or null.
   */
  public synchronized void requestRoute(DalroRioLocation location, Place origin, int travelMode,
      RouteOption[] options) {
    requestPending = true;
  }

  /**
   * Asks the route server for the current trip's route again, through the same stops, with
   * changed options.
   */
  public synchronized void requestRoute(RouteSegment[] stops, Trip current, RouteOption[] options) {
    selected = current;
    requestPending = true;
  }

  /**
   * Asks the route server for alternates of the current trip through the same stops.
   */
  public synchronized void requestAlternateRoutes(RouteSegment[] stops, Trip current) {
    selected = current;
    requestPending = true;
  }

  /**
   * Drops the outstanding route request, if any.
   */
  public synchronized void cancelRequest() {
    requestPending = false;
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
        requestPending = true;
        return;
      }
      trips = event.getTrips();
      selected = trips[0];
      requestPending = false;
      progress = currentProgress();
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
      progress = currentProgress();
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
      progress = currentProgress();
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
   * trips shown, else with its alternates. No location is matched on it yet.
   */
  private RouteProgress currentProgress() {
    int index = Arrays.asList(trips).indexOf(selected);
    RouteState state = singleRouteMode || index < 0
        ? new RouteState(new Trip[] {selected}, 0, null, 0)
        : new RouteState(trips, index, null, 0);
    return new RouteProgress(state, null, true, 0, 0);
  }
}
