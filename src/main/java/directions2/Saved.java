package directions2;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Directions kept for later: the places of a route, start first and destination last, and the
 * options it was asked with. They are stored as two protos, the route proto with one place
 * proto per place in field 1, and the extra route proto with one option in field 1 each (type
 * in 1, value in 2).
 */
public class Saved {

  private final ProtoBuf routeProto;

  private final ProtoBuf extraRouteProto;

  /** The event the directions were kept from; null for directions read back from storage. */
  private final RouteEvent event;

  private Saved(ProtoBuf routeProto, ProtoBuf extraRouteProto, RouteEvent event) {
    this.routeProto = routeProto;
    this.extraRouteProto = extraRouteProto;
    this.event = event;
  }

  /**
   * Keeps the stop points of the event's first trip and the event's options. An event without
   * trips keeps no places, and one without options keeps none.
   */
  public static Saved fromRouteEvent(RouteEvent event) {
    ProtoBuf route = new ProtoBuf(null);
    Trip[] trips = event.getTrips();
    if (trips.length > 0 && trips[0].getStopPoints() != null) {
      RouteSegment[] stops = trips[0].getStopPoints();
      for (int i = 0; i < stops.length; i++) {
        route.addProtoBuf(1, stops[i].toProtoBuf());
      }
    }
    ProtoBuf extra = new ProtoBuf(null);
    RouteOption[] options = event.getRouteOptions();
    for (int i = 0; options != null && i < options.length; i++) {
      ProtoBuf option = new ProtoBuf(null);
      if (options[i].getType() != null) {
        option.setString(1, options[i].getType());
      }
      option.setInt(2, options[i].getValue());
      extra.addProtoBuf(1, option);
    }
    return new Saved(route, extra, event);
  }

  /** Reads directions written as field 1 (route proto) and field 2 (extra route proto). */
  public static Saved fromProto(ProtoBuf proto) {
    return new Saved(proto.getProtoBuf(1), proto.getProtoBuf(2), null);
  }

  public ProtoBuf getRouteProto() {
    return routeProto;
  }

  public ProtoBuf getExtraRouteProto() {
    return extraRouteProto;
  }

  public RouteEvent getEvent() {
    return event;
  }

  /** The places read from the route proto, without their titles. */
  public Place[] getPlaces() {
    int count = routeProto.getCount(1);
    Place[] places = new Place[count];
    for (int i = 0; i < count; i++) {
      places[i] = new Place(routeProto.getProtoBuf(1, i), null);
    }
    return places;
  }

  /** True if the route has the same places, in the same order, as these directions. */
  public boolean matches(Place[] route) {
    Place[] places = getPlaces();
    if (route == null || route.length != places.length) {
      return false;
    }
    for (int i = 0; i < places.length; i++) {
      if (!places[i].getKey().equals(route[i].getKey())) {
        return false;
      }
    }
    return true;
  }
}
