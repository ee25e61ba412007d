package location;

import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.google.googlenav.common.Clock;
import log.UserEventReporter;
import transit.GeoMath;
import transit.MessageHandler;
import transit.ProtoFileIo;
import transit.route.NodeId;
import transit.route.PositionRange;
import transit.route.RouteSegment;
import transit.route.RoutePosition;
import transit.route.SegmentType;
import transit.route.TransitRoute;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uses previously observed locations to formulate beliefs about user state.  
 * Centralizes location handling.
 */
public class LocationTracker implements TrackingListener, OrientationEvent {

  /** Route model. */
  private final TransitRoute routeModel;

  /** Listeners to be notified on every state change */
  final CopyOnWriteArrayList listeners;

  /** Preferences store. */
  private final ProviderSource preferences;

  /** Time source. */
  private final Clock clock;

  /** True iff the source of the current location is stale. */
  private boolean speedStale;

  /** Location history */
  private final LocationStateTracker history;

  /** Handler that listener notifications are posted to. */
  private final MessageHandler handler;

  /** Handles GPS and network location events. */
  private final FixFilter gpsFilter;

  /** Handles timer events. */
  private final FixFilter networkFilter;

  /**
   * Constructs a new tracker, wired up to handle incoming location events.  All
   * changes are posted to the provided Handler.
   *
   * @param routeModel Reference to client model.
   * @param preferences Store for location provider state.
   * @param clock Time source.
   * @param handler Notification handler.
   */
  public LocationTracker(TransitRoute routeModel, ProviderSource preferences,
      Clock clock, MessageHandler handler) {
    this.clock = clock;
    this.routeModel = routeModel;
    this.listeners = new CopyOnWriteArrayList();
    this.preferences = preferences;
    this.handler = handler;

    this.history = new LocationStateTracker();

    // Setup route matcher and position estimator.
    gpsFilter = new RouteMatcher(routeModel);
    // GPS and network fixes go through the route matcher. Timer fixes go through the estimator,
    // which reads the same history.
    networkFilter = new TransitPositionEstimator(routeModel, history);

    // Registration comes last, so the tracker is fully built before it is handed out.
    preferences.register(this);
  }

  private void processGpsFix(TrackedLocation location) {
    // Process through filter; delegate to handle position.
    FixResult result = gpsFilter.process(location);

    // An off-route fix records a status, not a position. NEEDS_MORE_FIXES records the position as
    // not accepted, and any other status records it as accepted. In both cases the range is a
    // single point.
    if (result.status == FixStatus.OFF_ROUTE) {
      recordStatus(location, classifyStatus(location.getTime()));
    } else if (result.status == FixStatus.NEEDS_MORE_FIXES) {
      recordFix(location, result.position, new PositionRange(result.position,
          result.position), false);
    } else {
      recordFix(location, result.position, new PositionRange(result.position,
          result.position), true);
    }
  }

  private void processTimerFix(TrackedLocation location) {
    // Process through filter; delegate to handle position.
    FixResult result = networkFilter.process(location);

    if (result.status == FixStatus.UNAVAIL) {
      recordUnavailable(location);
    } else {
      // The range runs from the last stable position to the estimate. Estimated positions are
      // never accepted.
      Itinerary prev = history.getStableEvent();
      recordFix(location, result.position, new PositionRange(
          prev.position, result.position), /* accepted */ false);
    }
  }

  /**
   * Returns UNKNOWN when there is no stable event, the segment has no stop count, the start index
   * is -1, or too much time has passed. For example, 10 stops at progress 0.3 gives passedStops 3; with
   * start index 8, apparentIndex is 5, so more than 5 elapsed seconds gives UNKNOWN.
   */
  RouteStatus classifyStatus(long now) {
    RouteStatus result;

    Itinerary prevEvent = history.getStableEvent();
    if (prevEvent == null) {
      result = RouteStatus.UNKNOWN;
    } else {
      NodeId index = prevEvent.position.index;
      RouteSegment segment = routeModel.getSegmentAt(index);

      // Integer division truncates, so 2999 ms counts as 2 seconds.
      long elapsedSeconds = (now - prevEvent.location.getTime()) / 1000;
      int stopCount = segment.getStopCountOrZero();

      int startIndex = segment.getStartIndex();
      if (!segment.hasStopCount() || startIndex == -1) {
        return RouteStatus.UNKNOWN;
      }

      // The cast truncates toward zero, so 10 stops at progress 0.35 gives 3.
      int passedStops = (int) (stopCount * prevEvent.position.progress);
      int apparentIndex = startIndex - passedStops;

      // Too much time has passed to judge the status.
      if (elapsedSeconds > apparentIndex) {
        return RouteStatus.UNKNOWN;
      }

      // First walk or stay means wrong way. Boarding is wrong way only if there is no earlier
      // step. Every other type means a missed stop.
      switch (segment.getType()) {
        case FIRST_WALK:
        case STAY:
          result = RouteStatus.WRONG_WAY;
          break;
        case BOARD:
          // The || short-circuits, so the previous stage is looked up only when index is not the
          // first point of its stage.
          boolean noPreviousStep = routeModel.isFirstPointInStage(index)
              || routeModel.getStage(index.stageIndex - 1).getSegment(0).getType()
                  == SegmentType.FIRST_WALK;
          result = noPreviousStep ? RouteStatus.WRONG_WAY : RouteStatus.MISSED_STOP;
          break;
        default:
          result = RouteStatus.MISSED_STOP;
      }
    }

    return result;
  }

  /**
   * Staleness is updated before publishing so publishState sees the current flag.
   */
  void recordUnavailable(TrackedLocation location) {
    updateSpeedStale(location.getTime());

    publishState(Itinerary.create(location));
  }

  /**
   * Staleness is updated before publishing so publishState sees the current flag.
   */
  void recordStatus(TrackedLocation location, RouteStatus status) {
    updateSpeedStale(location.getTime());

    publishState(Itinerary.create(location, status));
  }

  void recordFix(TrackedLocation location, RoutePosition position, 
        PositionRange posRange, boolean actual) {
    // Create corrected location.
    Itinerary newState = Itinerary.create(location, position, posRange, actual);

    // Handle stale speed provider unless this is a timer event.
    if (location.getSource() != LocationSource.TIMER) {
      // Timer events leave speedStale unchanged.
      updateSpeedStale(location.getTime());
    }

    publishState(newState);
  }

  /**
   * The very first state is always logged. After that, only a switch from a timer event to a
   * provider event is logged, and only while speed is stale. The last event is replaced before
   * listeners are notified through the handler.
   */
  private void publishState(Itinerary location) {
    // Log event corrections.
    if (history.getLastEvent() == null) {
      logState(location);
    } else if (speedStale &&
        history.getLastEvent().location.getSource() == LocationSource.TIMER &&
        location.location.getSource() != LocationSource.TIMER) {
      logTransition(history.getLastEvent(), location);
    }

    // Publish results.
    history.update(location);
    handler.post(new ListenerNotifier(this, location));
  }

  private void logState(Itinerary itinerary) {
    // Sources other than GPS and network log an empty source field.
    String src = "";
    switch (itinerary.location.getSource()) {
      case GPS:
        src = "g";
        break;
      case NETWORK:
        src = "n";
        break;
      default:
    }

    String msg = ProtoFileIo.routeEventCode(routeModel, itinerary);
    UserEventReporter.logEventWithDetail(97, "fl", 
    UserEventReporter.joinFields(
        "s=" + src, "m=" + msg));
  }

  private void logTransition(Itinerary lastState, Itinerary newState) {
    // Distance is filled only between two LOCATION_CHANGED states; otherwise the field is empty.
    String msg = "";
    String dist = "";
    switch (newState.type) {
      case OFF_ROUTE:
        msg = "o";
        break;
      case LOCATION_CHANGED:
        msg = "c";
        if (lastState.type == LocationEventType.LOCATION_CHANGED) {
          dist = ProtoFileIo.formatFloat(
              GeoMath.routeDistance(routeModel, lastState.position,
                  newState.position));
        }
        break;
      case LOCATION_LOST:
      default:
    }
    // Records whether the previous location carried a speed.
    String spe = lastState.location.hasSpeed() ? "T" : "F";

    UserEventReporter.logEventWithDetail(97, "t", 
    UserEventReporter.joinFields(
        "t=" + msg, "s=" + spe, "d=" + dist));
  }

  @Override
  /**
   * Adds a listener; it will be notified on every event.
   * @param l Listener to add.
   */
  public void addListener(SleepEvent l) {
    // listeners is copy-on-write, so changes made during a notification pass do not disturb that
    // pass.
    listeners.add(l);
  }

  @Override
  /**
   * Removes a listener.
   * @param l Listener to remove.
   */
  public void removeListener(SleepEvent l) {
    listeners.remove(l);
  }

  @Override
  public void onLocation(TrackedLocation location) {
    // Network fixes take the same path as GPS. A location with no source set is dropped.
    if (location.getSource() == LocationSource.GPS ||
        location.getSource() == LocationSource.NETWORK) {
      processGpsFix(location);
    } else if (location.getSource() == LocationSource.TIMER) {
      processTimerFix(location);
    }
  }

  @Override
  public void onProviderDisabled2(String provider, String msg) {
    // This matches on the second argument. A position-less timer location stamped with the clock's
    // current time records the loss.
    if (msg.equals("integrated_location_provider")) {
      TrackedLocation location = new TrackedLocation(
          new Location("integrated_location_provider"));
      location.setSource(LocationSource.TIMER);
      location.setTime(clock.currentTimeMillis());

      recordUnavailable(location);
    }
  }

  @Override
  public void onProviderEnabled2(String msg, String provider) {
    // Do nothing.
  }

  @Override
  public void onStatusChanged2(String status, String provider, int idx) {
    // Handle stale speed provider.
    if ((provider.equals(LocationManager.GPS_PROVIDER) ||
        provider.equals(LocationManager.NETWORK_PROVIDER))
        && idx == LocationProvider.TEMPORARILY_UNAVAILABLE
        && isFromProvider(provider)) {
      this.speedStale = false;
      preferences.putBoolean("speed_provider", true);
    }
  }

  private boolean isFromProvider(String provider) {
    // The GPS and NETWORK labels equal the LocationManager provider names, so the comparison can
    // succeed.
    return history.getLastLocation() != null &&
        history.getLastLocation().getSource().getLabel().equals(provider);

  }

  private void updateSpeedStale(long now) {
    // Runs once per arming and then disarms. The result is stale only if an earlier update exists
    // and more than 30 s have passed: last 10000 and now 45000 gives 35000 > 30000, so stale. A
    // last update of 0 is never stale.
    if (preferences.getBoolean("speed_provider")) {
      long lastUpdate = history.getLastUpdateTime();
      this.speedStale =
          lastUpdate > 0 && now - lastUpdate > 30 * 1000;
      preferences.putBoolean("speed_provider", false);
    }
  }

  @Override
  public void stop() {
    // Do Nothing.
  }
}
