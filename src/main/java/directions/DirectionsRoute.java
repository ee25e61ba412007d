package directions;

import geo.GeoPoint;
import geo.LayerContext;
import geo.PointCodec;
import geo.ZoomLevel;

import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.TimeUtil;
import com.google.wireless.googlenav.proto.j2me.DirectionsRequest;
import com.google.wireless.googlenav.proto.j2me.GeoProtoTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Directions between two waypoints for one travel mode: the routes of the
 * directions response, one of them selected.
 */
public abstract class DirectionsRoute implements RouteData, Container {
  /** Response field: the travel mode (tag chosen, not known from the code). */
  static final int TRAVEL_MODE = 1;
  /** Response field: the unit system of distances (tag chosen, not known from the code). */
  static final int UNITS = 2;
  /*
   * The response fields below: the code names no tag for them, so these numbers are this build's
   * own choice, above every tag the code reads or writes on a response (1, 2, 9, 20, 26).
   */
  /** Response field: the status of the response, such as 6 for a shifted departure. */
  static final int STATUS = 30;
  /** Response field: true when the navigator has to start over with these directions. */
  static final int REQUIRES_RESET = 31;
  /** Response field: the label of the start as the response names it. */
  static final int START_LABEL = 32;
  /** Response field: the label of the end as the response names it. */
  static final int END_LABEL = 33;
  /** Response field, repeated: the alerts on the routes. */
  static final int ALERTS = 34;
  /** Response field, repeated: the route options offered for the response's travel mode. */
  static final int OPTIONS = 35;
  /**
   * Response field, repeated: the labels that the legs name by index (label 1, address 2, phone
   * 3). The code names no tag for it, so 36 is this build's own choice, as above.
   */
  static final int ROUTE_LABELS = 36;
  /**
   * Response field, repeated: the link features that the legs name by index (title 1, text 2,
   * URL 3). The code names no tag for it, so 37 is this build's own choice, as above.
   */
  static final int LINK_FEATURES = 37;
  /**
   * Response fields, repeated: the places the start and the end may be when the response could not
   * tell which one was meant, each as {@link Waypoint#parse} reads it. The code names no tag for
   * them, so 38 and 39 are this build's own choice, as above.
   */
  static final int START_CANDIDATES = 38;
  static final int END_CANDIDATES = 39;

  /**
   * The request type of a request for directions. The code names none, so 145 is this build's own
   * choice, above the request types the code uses.
   */
  static final int REQUEST_TYPE = 145;

  /** Request fields: the start and the end as query strings, and the travel mode. */
  static final int REQUEST_START = 1;
  static final int REQUEST_END = 2;
  static final int REQUEST_MODE = 3;

  /** Point set field: the location of the first point. */
  private static final int POINT_SET_START = 8;
  /** Point set field: the deltas, two shorts a point. */
  private static final int POINT_SET_DELTAS = 9;

  /** Travel modes. */
  static final int MODE_DRIVE = 0;
  static final int MODE_TRANSIT = 1;

  /** The location type of the point sets being read or written, -1 before the first. */
  int pointFormat = -1;

  /** The index of the step in focus, -1 while no step is. */
  int currentStepIndex = -1;

  /** The index of the selected item of the selected route, -1 while none is. */
  private int selectedIndex = -1;

  private byte fetchState;

  /** The travel mode: 0 drive, 1 transit, 2 walk, 3 bicycle. */
  protected int travelMode;

  /** The unit system of distances: 1 metric, 2 British, 0 unknown. */
  private int units;

  private Waypoint start;

  /** Where the routes end. */
  Waypoint destination;

  /** The routes of the response, in its order. */
  private Route[] routes = new Route[0];

  /** The index of the selected route. */
  private int routeIndex;

  /** When the routes leave; null while no time was set. */
  private DepartureTime departureTime;

  /** The values chosen for the route options, one proto an option: its id, then its value. */
  private ProtoBuf[] optionValues = new ProtoBuf[0];

  /** A label that the directions carry over to those of another travel mode. */
  private String tag = "";

  /** A message to show once when the directions are shown, empty while there is none. */
  private String pendingMessage = "";

  /** When the routes of the response came, in milliseconds; 0 while none came. */
  private long receivedTime;

  private int status;

  private boolean requiresReset;

  private String startLabel;

  private String endLabel;

  private String[] alerts = new String[0];

  /** The places the start may be, null while the response named none. */
  private Waypoint[] startCandidates;

  /** The places the end may be, null while the response named none. */
  private Waypoint[] endCandidates;

  /** The responses the routes were read from, so that link features are read when asked for. */
  private ProtoBuf[] responses = new ProtoBuf[0];

  /** The departures to shift by when asked again: +1 the next, -1 the previous, 0 none. */
  private int shift;

  /** The index of the step highlighted in the list, -1 while none is. */
  private int highlightedStep = -1;

  /** Set once the map was started on these directions with their routes in. */
  private boolean running;

  /** The request flags, which a copy asked again with another offset keeps. */
  private int flags;

  /** Whether these directions are an earlier route turned round, its start and end swapped. */
  private boolean swapped;

  /** Whether ads may go with these directions; the directions wizard turns them off. */
  private boolean adsEnabled = true;

  /** Whether the traffic delays are estimated again when stored; a route set from a tap keeps them. */
  private boolean autoUpdate = true;

  /** Told once the map is started on these directions with their routes in; null for none. */
  private RouteListener listener;

  protected final DownloadedIconCache iconCache;

  protected DirectionsRoute(DownloadedIconCache iconCache) {
    this.iconCache = iconCache;
  }

  /**
   * Directions between the waypoints of the data, with its route when the
   * data carries one.
   */
  protected DirectionsRoute(RouteData data, DownloadedIconCache iconCache) {
    this(iconCache);
    start = data.getStart();
    destination = data.getEnd();
    if (data.getProto() != null) {
      readResponses(new ProtoBuf[] { data.getProto() });
    }
  }

  /**
   * Directions read from the responses, one route each.
   */
  protected DirectionsRoute(ProtoBuf[] responses, DownloadedIconCache iconCache) {
    this(iconCache);
    readResponses(responses);
  }

  void readResponses(ProtoBuf[] responses) {
    this.responses = responses;
    if (responses.length > 0) {
      travelMode = ProtoBufUtil.getInt(responses[0], TRAVEL_MODE);
      units = ProtoBufUtil.getInt(responses[0], UNITS);
    }
    routes = new Route[responses.length];
    for (int i = 0; i < responses.length; i++) {
      // A response without a route (field 9), such as a refusal, leaves its slot empty.
      routes[i] = responses[i].has(9) ? new Route(this, responses[i]) : null;
    }
    if (responses.length > 0) {
      receivedTime = Config.getInstance().getClock().currentTimeMillis();
      status = ProtoBufUtil.getInt(responses[0], STATUS);
      requiresReset = ProtoBufUtil.getBool(responses[0], REQUIRES_RESET, false);
      startLabel = ProtoBufUtil.getString(responses[0], START_LABEL);
      endLabel = ProtoBufUtil.getString(responses[0], END_LABEL);
      alerts = new String[responses[0].getCount(ALERTS)];
      for (int i = 0; i < alerts.length; i++) {
        alerts[i] = responses[0].getString(ALERTS, i);
      }
      startCandidates = readCandidates(responses[0], START_CANDIDATES);
      endCandidates = readCandidates(responses[0], END_CANDIDATES);
      if (responses[0].getCount(OPTIONS) > 0) {
        ProtoBuf[] modeOptions = new ProtoBuf[responses[0].getCount(OPTIONS)];
        for (int i = 0; i < modeOptions.length; i++) {
          modeOptions[i] = responses[0].getProtoBuf(OPTIONS, i);
        }
        SortOptionsModel.getInstance().setOptions(travelMode, modeOptions);
      }
    }
  }

  public int getStatus() {
    return status;
  }

  // As a request for these directions, sent by a request that hands its calls on to them.

  public int getRequestType() {
    return REQUEST_TYPE;
  }

  /** Writes the request: the start and the end as query strings, and the travel mode. */
  public void writeRequestData(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(DirectionsRequest.requestType);
    request.setString(REQUEST_START, getStart().toQueryString());
    request.setString(REQUEST_END, getEnd().toQueryString());
    request.setInt(REQUEST_MODE, travelMode);
    request.outputWithSizeTo((OutputStream) out);
  }

  /** Reads the response, with its size first, as the routes of these directions. */
  public boolean readResponseData(DataInput in) throws IOException {
    readResponses(new ProtoBuf[] { ProtoBufUtil.readProtoBuf(null, in) });
    return true;
  }

  /** @return true if the navigator has to start over with these directions. */
  public boolean requiresReset() {
    return requiresReset;
  }

  /** @return the label of the start from the response, or null when it gives none. */
  public String getStartLabel() {
    return startLabel;
  }

  /** @return the label of the end from the response, or null when it gives none. */
  public String getEndLabel() {
    return endLabel;
  }

  public String[] getAlerts() {
    return alerts;
  }

  private static Waypoint[] readCandidates(ProtoBuf response, int tag) {
    int count = response.getCount(tag);
    if (count == 0) {
      return null;
    }
    Waypoint[] candidates = new Waypoint[count];
    for (int i = 0; i < count; i++) {
      candidates[i] = Waypoint.parse(response.getString(tag, i));
    }
    return candidates;
  }

  /** @return the places the start may be, or null when the response named none. */
  public Waypoint[] getPrimaryCandidates() {
    return startCandidates;
  }

  /** @return the places the end may be, or null when the response named none. */
  public Waypoint[] getSecondaryCandidates() {
    return endCandidates;
  }

  /** @return the link feature at the index in the selected route's response. */
  public ProtoBuf getLinkFeature(int index) {
    return responses[routeIndex].getProtoBuf(LINK_FEATURES, index);
  }

  /**
   * @return the route label at the index in the selected route's response, or null when it has
   *     none there.
   */
  public RouteLabel getRouteLabel(int index) {
    if (getRoute() == null || index < 0
        || index >= responses[routeIndex].getCount(ROUTE_LABELS)) {
      return null;
    }
    ProtoBuf label = responses[routeIndex].getProtoBuf(ROUTE_LABELS, index);
    return new RouteLabel(this, ProtoBufUtil.getString(label, 1),
        ProtoBufUtil.getString(label, 2), ProtoBufUtil.getString(label, 3));
  }

  public int getShift() {
    return shift;
  }

  /** Asks for the departures shifted by the offset: +1 the next, -1 the previous. */
  public void setOffset(int offset) {
    shift = offset;
  }

  /** @return true if earlier or later departures can be asked for: a transit route is in. */
  public boolean isShiftable() {
    return isTransit() && getRoute() != null;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public boolean isHighlighted() {
    return highlightedStep != -1;
  }

  public void setHighlightedStep(int index) {
    highlightedStep = index;
  }

  /** @return true if both ends are given. */
  public boolean isValid() {
    return start != null && start.isValid() && destination != null && destination.isValid();
  }

  /**
   * @return true if an end is the user's location, which changes, so that the directions are
   *     never taken from the cache.
   */
  public boolean isTemporary() {
    return (start != null && !start.isRememberable())
        || (destination != null && !destination.isRememberable());
  }

  /** @return true if the routes leave now: no departure time was set, or the current time. */
  public boolean isDefault() {
    return departureTime == null || departureTime.isCurrentTime();
  }

  /** @return true if the routes leave later than a minute from now. */
  public boolean isPending() {
    long nowSeconds = Config.getInstance().getClock().currentTimeMillis() / 1000;
    return !isDefault() && TimeUtil.getRouteTime(this) > nowSeconds + 60;
  }

  /** @return true if the routes are stale: their departure or their receipt is too long past. */
  public boolean isExpired() {
    return TimeUtil.isStale(receivedTime, TimeUtil.getRouteTime(this));
  }

  /** @return true once the map was started on these directions with their routes in. */
  public boolean isRunning() {
    return running;
  }

  public void setRunning(boolean running) {
    this.running = running;
    if (running && listener != null) {
      listener.onComplete();
    }
  }

  /** @return when the routes of the response came, in milliseconds; 0 while none came. */
  public long getReceivedTime() {
    return receivedTime;
  }

  public void setDepartureTime(DepartureTime departureTime) {
    this.departureTime = departureTime;
  }

  public ProtoBuf[] getOptionValues() {
    return optionValues;
  }

  public void setOptionValues(ProtoBuf[] optionValues) {
    this.optionValues = optionValues;
  }

  /** @return when the routes leave, or null while no time was set. */
  public DepartureTime getTimeInfo() {
    return departureTime;
  }

  /**
   * @return the departure time as a time proto, seconds in field 1, or null while no time was
   *     set.
   */
  public ProtoBuf getTimeProto() {
    return departureTime == null ? null : TimeUtil.toProto(departureTime.getTime());
  }

  /** @return a copy of these directions, made from their route data. */
  public abstract DirectionsRoute copyRoute();

  public int getType() {
    return 1;
  }

  /** @return the travel mode that the directions are cached, saved and shared under. */
  public int getMode() {
    return travelMode;
  }

  public boolean isEnabled() {
    return true;
  }

  /**
   * Writes the directions for storage: the proto of the travel mode, with its size first, then the
   * start and the end. out must be an OutputStream, or the cast throws ClassCastException.
   */
  public void writeTo(DataOutput out) throws IOException {
    toProto(travelMode).outputWithSizeTo((OutputStream) out);
    writeWaypoint(out, start);
    writeWaypoint(out, destination);
  }

  /**
   * Reads directions that {@link #writeTo} wrote, as the route class of their travel mode, with
   * their start and end.
   */
  public static DirectionsRoute read(DataInput in, DownloadedIconCache iconCache)
      throws IOException {
    ProtoBuf[] responses = new ProtoBuf[] { ProtoBufUtil.readProtoBuf(null, in) };
    DirectionsRoute route;
    switch (ProtoBufUtil.getInt(responses[0], TRAVEL_MODE)) {
      case MODE_DRIVE:
        route = new DrivingRoute(responses, iconCache);
        break;
      case MODE_TRANSIT:
        route = new PublicTransitRoute(responses, iconCache);
        break;
      case 2:
        route = new WalkingRoute(responses, iconCache);
        break;
      default:
        route = new BicyclingRoute(responses, iconCache);
    }
    route.start = readWaypoint(in);
    route.destination = readWaypoint(in);
    return route;
  }

  /**
   * Writes an end as its type (-1 for none), then, unless it is the user's location, its query
   * string and its name ("" for none).
   */
  private static void writeWaypoint(DataOutput out, Waypoint waypoint) throws IOException {
    out.writeByte(waypoint == null ? -1 : waypoint.getType());
    if (waypoint != null && !waypoint.isCurrentLocation()) {
      String query = waypoint.toQueryString();
      out.writeUTF(query == null ? "" : query);
      out.writeUTF(waypoint.getName() == null ? "" : waypoint.getName());
    }
  }

  /** Reads an end that {@link #writeWaypoint} wrote; a point keeps its name. */
  private static Waypoint readWaypoint(DataInput in) throws IOException {
    int type = in.readByte();
    if (type < 0) {
      return null;
    } else if (type == Waypoint.TYPE_CURRENT_LOCATION) {
      return Waypoint.currentLocation();
    }
    Waypoint waypoint = Waypoint.parse(in.readUTF());
    String name = in.readUTF();
    return waypoint.getPoint() == null ? waypoint
        : Waypoint.fromPoint(waypoint.getPoint(), name.length() == 0 ? null : name);
  }

  /** @return the end as its query string, or null while there is no end. */
  public String getQuery() {
    return destination == null ? null : destination.toQueryString();
  }

  /** @return the travel mode: 0 drive, 1 transit, 2 walk, 3 bicycle. */
  public int getTravelMode() {
    return travelMode;
  }

  public boolean isTransit() {
    return travelMode == MODE_TRANSIT;
  }

  public boolean isWalk() {
    return travelMode == 2;
  }

  public boolean isBike() {
    return travelMode == 3;
  }

  public int getDisplayUnits() {
    return units;
  }

  /**
   * Traffic delays are estimates of the moment; a stored driving route keeps
   * none, so that it is estimated again, unless auto update was turned off.
   */
  boolean shouldResetDelay() {
    return autoUpdate && travelMode == MODE_DRIVE;
  }

  public void setAutoUpdate(boolean autoUpdate) {
    this.autoUpdate = autoUpdate;
  }

  public void setListener(RouteListener listener) {
    this.listener = listener;
  }

  /** @return the selected route, or null when there is none, as while the index is -1. */
  public Route getRoute() {
    return routeIndex >= 0 && routeIndex < routes.length ? routes[routeIndex] : null;
  }

  /** @return the route at the index of the response, or null when there is none there. */
  public Route getRoute(int index) {
    return index >= 0 && index < routes.length ? routes[index] : null;
  }

  /** @return the notes of the route at the index, shown under its card; null when it has none. */
  public String getSubtitle(int index) {
    Route route = getRoute(index);
    return route == null ? null : route.getNotes();
  }

  public int getRouteIndex() {
    return routeIndex;
  }

  /**
   * Selects a route of the response.
   */
  public void setRouteIndex(int index) {
    routeIndex = index;
  }

  /** @return the index of the step to show first, -1 when no step is in focus. */
  public int getFocusIndex() {
    return currentStepIndex;
  }

  public void setFocusIndex(int index) {
    currentStepIndex = index;
  }

  /** @return true once the routes of the response are in. */
  public boolean isComplete() {
    return routes.length > 0;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public boolean isSwapped() {
    return swapped;
  }

  public void setSwapped(boolean swapped) {
    this.swapped = swapped;
  }

  public void setAdsEnabled(boolean enabled) {
    adsEnabled = enabled;
  }

  public String getPendingMessage() {
    return pendingMessage;
  }

  public void setPendingMessage(String message) {
    pendingMessage = message;
  }

  /** Drops the routes of the response, so that they are computed again. */
  public void clearResults() {
    routes = new Route[0];
    routeIndex = 0;
    running = false;
  }

  /** @return the longitude span of the selected route's points, in E6 units. */
  public int getRouteX() {
    return getRoute().longitudeSpan;
  }

  /** @return the latitude span of the selected route's points, in E6 units. */
  public int getRouteY() {
    return getRoute().latitudeSpan;
  }

  /**
   * @return the highest zoom at which the view shows the whole selected route, or null without a
   *     route.
   */
  public ZoomLevel zoomFor(LayerContext view) {
    return getRoute() == null ? null : view.computeZoom(getRouteY(), getRouteX(), 0, 0);
  }

  /** @return the center of the selected route's points. */
  public GeoPoint getCenter() {
    return getRoute().center;
  }

  /**
   * @return the link that shares these directions: a maps URL of their start, destination and
   *     travel mode.
   */
  public String getShareData() {
    // Start and end are optional, and each is followed by '&'. For example, a walking route gives
    // saddr=A&daddr=B&dirflg=w. An unknown mode leaves dirflg empty.
    StringBuilder sb = new StringBuilder("http://maps.google.com/?");
    Waypoint start = getStart();
    if (start != null) {
      sb.append("saddr").append('=');
      sb.append(start.toQueryString());
      sb.append('&');
    }
    Waypoint end = getEnd();
    if (end != null) {
      sb.append("daddr").append('=');
      sb.append(end.toQueryString());
      sb.append('&');
    }
    sb.append("dirflg").append('=');
    switch (getMode()) {
      case 0:
        sb.append("d");
        break;
      case 1:
        sb.append("r");
        break;
      case 2:
        sb.append("w");
        break;
      case 3:
        sb.append("b");
        break;
      default:
        break;
    }
    return sb.toString();
  }

  /** @return the number of legs of the selected route. */
  public int getStepCount() {
    return getRoute() == null ? 0 : getRoute().getLegCount();
  }

  /** @return the leg of the selected route at the index. */
  public RouteStep getStep(int index) {
    return getRoute().getLeg(index);
  }

  /** @return the length of the selected route in meters, the sum of its legs; 0 when unknown. */
  public int getDistance() {
    int distance = 0;
    for (int i = 0; i < getStepCount(); i++) {
      distance += getStep(i).getDistance();
    }
    return distance;
  }

  public boolean hasDistance() {
    return getDistance() > 0;
  }

  /** @return the duration of the selected route in seconds, the sum of its legs. */
  public int getDuration() {
    int duration = 0;
    for (int i = 0; i < getStepCount(); i++) {
      duration += getStep(i).getDuration();
    }
    return duration;
  }

  /**
   * @return when the selected route sets out: the departure time of its first leg that has one,
   *     in epoch seconds (field 1 of the time proto), or 0 when no leg has one.
   */
  public int getStartTime() {
    for (int i = 0; i < getStepCount(); i++) {
      ProtoBuf time = getStep(i).getDepartureTime();
      if (time != null) {
        return (int) time.getLong(1);
      }
    }
    return 0;
  }

  /** @return true if a leg of the selected route has a duration. */
  public boolean hasDuration() {
    for (int i = 0; i < getStepCount(); i++) {
      if (getStep(i).hasDuration()) {
        return true;
      }
    }
    return false;
  }

  /** @return the number of items listed for the selected route. */
  public int getItemCount() {
    return getRoute() == null ? 0 : getRoute().getStepCount();
  }

  /**
   * @return the icon of the item's leg as the text of its char in the icon cache, or null when the
   *     leg names no icon.
   */
  public String getIconIdentifier(int index, DownloadedIconCache cache) {
    RouteStep step = getItem(index).getRouteStep();
    if (step == null || !step.hasIconId()) {
      return null;
    }
    return String.valueOf(cache.charForId(step.getIconId()));
  }

  /** @return the first item of the selected route, where it sets out; null when it has none. */
  public Feature getFromFeature() {
    return getItemCount() == 0 ? null : getItem(0);
  }

  /** @return the last item of the selected route, where it arrives; null when it has none. */
  public Feature getToFeature() {
    return getItemCount() == 0 ? null : getItem(getItemCount() - 1);
  }

  /** @return how many items of the selected route are saved ({@link RouteItem#isSaved}). */
  public int getSavedCount() {
    int count = 0;
    for (int i = 0; i < getItemCount(); i++) {
      if (getItem(i).isSaved()) {
        count++;
      }
    }
    return count;
  }

  /** @return the item listed at the index for the selected route. */
  public RouteItem getItem(int index) {
    return getRoute().getStep(index);
  }

  /**
   * @return the points of the selected route from the start of leg from to
   *     the start of leg to, both included; a leg past the last stands for
   *     the end of the route.
   */
  public GeoPoint[] getPolyline(int from, int to) {
    Route route = getRoute();
    int first = route.getLegPointIndex(from);
    int last = to < route.getLegCount() ? route.getLegPointIndex(to) : route.getPoints().length - 1;
    GeoPoint[] polyline = new GeoPoint[Math.max(0, last - first + 1)];
    System.arraycopy(route.getPoints(), first, polyline, 0, polyline.length);
    return polyline;
  }

  /**
   * @return the start, end and selected route of these directions.
   */
  public RouteData getRouteData() {
    return new SimpleRouteData(start, destination, getRoute() == null ? null : toProto(travelMode));
  }

  /**
   * @return a request for a route between the start and the end of these directions, without
   *     their route, so that a route of another travel mode can be asked for.
   */
  public SimpleRouteData getRequest() {
    return new SimpleRouteData(start, destination);
  }

  /**
   * @return a copy of these directions that, unlike {@link #copyRoute}, keeps every route of the
   *     response, so that a route index read from these directions selects the same route there.
   */
  public DirectionsRoute getNextRoute() {
    DirectionsRoute next = copyRoute();
    ProtoBuf[] responses = new ProtoBuf[routes.length];
    for (int i = 0; i < routes.length; i++) {
      responses[i] = new ProtoBuf(null);
      responses[i].setInt(TRAVEL_MODE, travelMode);
      responses[i].setInt(UNITS, units);
      if (routes[i] != null) {
        routes[i].fillProto(responses[i]);
      }
    }
    next.readResponses(responses);
    return next;
  }

  /**
   * Writes the selected route as a response of the given travel mode.
   */
  public ProtoBuf toProto(int mode) {
    ProtoBuf pb = new ProtoBuf(null);
    pb.setInt(TRAVEL_MODE, mode);
    pb.setInt(UNITS, units);
    getRoute().fillProto(pb);
    return pb;
  }

  // Implementation of RouteData

  @Override
  public void setStart(Waypoint waypoint) {
    start = waypoint;
  }

  @Override
  public void setEnd(Waypoint waypoint) {
    destination = waypoint;
  }

  @Override
  public Waypoint getStart() {
    return start;
  }

  /** @return true when the directions set out from a start of their own, not only the route's. */
  public boolean hasOrigin() {
    return start != null;
  }

  @Override
  public Waypoint getEnd() {
    return destination;
  }

  @Override
  public GeoPoint[] getPoints() {
    return getRoute() == null ? null : getRoute().getPoints();
  }

  @Override
  public int getDelay(int i) {
    return getRoute() == null ? 0 : getRoute().getStepDelay(i);
  }

  @Override
  public ProtoBuf getProto() {
    return getRoute() == null ? null : toProto(travelMode);
  }

  // Implementation of Container: the items of the selected route

  @Override
  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public byte getFetchState() {
    return fetchState;
  }

  @Override
  public void setFetchState(byte state) {
    fetchState = state;
  }

  @Override
  public Feature getFeature(int index) {
    return getItem(index);
  }

  @Override
  public Feature getSelectedFeature() {
    return selectedIndex < 0 || selectedIndex >= getItemCount() ? null : getItem(selectedIndex);
  }

  /**
   * @return 3 while an item of the selected route is selected, so that the directions screen
   *     focuses the selected endpoint, if any; else the type of the directions.
   */
  public int getSelectionType() {
    return getSelectedFeature() != null ? 3 : getType();
  }

  /** @return true when the selected item is the first of the selected route, where it sets out. */
  public boolean isStartSelected() {
    return getItemCount() > 0 && selectedIndex == 0;
  }

  /** @return true when the selected item is the last of the selected route, where it arrives. */
  public boolean isEndSelected() {
    return getItemCount() > 0 && selectedIndex == getItemCount() - 1;
  }

  @Override
  public int getFeatureCount() {
    return getItemCount();
  }

  @Override
  public int getOrderedIndex(int index) {
    return index;
  }

  /**
   * @param location the location proto that starts a point set.
   * @return the format of the set's points: its location type.
   */
  static int readPointFormat(ProtoBuf location) {
    return ProtoBufUtil.getInt(location, 1);
  }

  /**
   * @return the number of points in a point set: the start and one a delta.
   */
  static int countPoints(ProtoBuf pointSet) {
    byte[] deltas = pointSet.getBytes(POINT_SET_DELTAS);
    return 1 + (deltas == null ? 0 : deltas.length / 4);
  }

  /**
   * Builds a point set from its start location and its deltas.
   */
  static ProtoBuf buildPointDeltas(ProtoBuf start, byte[] deltas) {
    ProtoBuf pb = new ProtoBuf(null);
    pb.setProtoBuf(POINT_SET_START, start);
    pb.setBytes(POINT_SET_DELTAS, deltas);
    return pb;
  }

  /**
   * Writes the start of a point set. Format 1 sets carry latitude and
   * longitude deltas, so their start is written in E6 units; every other set
   * carries pixel deltas at zoom 22, so its start is written as pixels at
   * zoom 22 (format 4), which tells the reader how to read the deltas.
   */
  static ProtoBuf encodePoint(GeoPoint point, int format) {
    ProtoBuf pb = new ProtoBuf(GeoProtoTypes.LOCATION);
    if (format == 1) {
      pb.setInt(1, 1);
      pb.setProtoBuf(2, PointCodec.writeE6Point(point));
    } else {
      pb.setInt(1, 4);
      pb.setProtoBuf(13, PointCodec.writeLatLng(point));
    }
    return pb;
  }
}
