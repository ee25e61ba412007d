// Stand-in server (see StandInServer): answers the maps app's directions requests (type 145).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.DirectionsRequest;

import geo.GeoPoint;
import geo.PointCodec;

/**
 * A directions request (DirectionsRequest) names the start (field 1) and the end (2), each a
 * place's name or address or "latitude,longitude", and the travel mode (3: 0 drive, 1 transit,
 * 2 walk, 3 bicycle). The answer is the response that directions.DirectionsRoute reads: the mode, metric
 * units, the ends' labels and a route of straight legs, its notes naming them in turn: driving, walking and cycling go along the
 * start's meridian, then along the end's parallel; transit walks to the stop of the data file
 * nearest the start, rides its line to the stop nearest the end and walks on. Each leg has its
 * distance, its heading as the instruction and its time at the mode's speed. An end that the data
 * file lacks gets the status 2 (the start) or 3 (the end) and no route.
 */
class DirectionsAnswers implements StandInServer.Answer {

  /** Speeds in meters a second: driving, a transit ride, walking, cycling. */
  private static final double[] SPEEDS = { 13.9, 8.3, 1.4, 4.2 };

  private static final double METERS_PER_DEGREE = 111195;

  private static final String[] HEADINGS =
      { "north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest" };

  private final Places places;

  DirectionsAnswers(Places places) {
    this.places = places;
  }

  /** A place of the route: its name and point. */
  private static class End {
    final String name;
    final GeoPoint point;

    End(String name, GeoPoint point) {
      this.name = name;
      this.point = point;
    }
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(DirectionsRequest.requestType, request);
    int mode = asked.getInt(3);
    End start = find(asked.getString(1));
    End end = find(asked.getString(2));
    ProtoBuf response = new ProtoBuf(null);
    response.setInt(1, mode);
    response.setInt(2, 1);
    if (start == null || end == null) {
      response.setInt(30, start == null ? 2 : 3);
      ProtoBufUtil.writeProtoBuf(answer, response);
      return;
    }
    response.setInt(30, 0);
    response.setString(32, start.name);
    response.setString(33, end.name);
    ProtoBuf route = new ProtoBuf(null);
    if (mode == 1) {
      End first = nearestStop(start.point);
      End last = nearestStop(end.point);
      long departure = System.currentTimeMillis() / 1000 + walkTime(start, first);
      addLeg(route, 2, start, first, first.name, 2);
      ProtoBuf ride = addLeg(route, 1, first, last, first.name, 1);
      String line = stopOf(first).get("line");
      ride.setString(20, line);
      ride.setString(8, first.name);
      ride.setString(9, last.name);
      ride.setString(12, last.name);
      ride.setProtoBuf(14, time(departure));
      ride.setProtoBuf(15, time(departure + ride.getInt(3)));
      ProtoBuf details = new ProtoBuf(null);
      details.setString(1, line);
      ride.setProtoBuf(19, details);
      addLeg(route, 2, last, end, end.name, 2);
    } else {
      End corner = new End(start.name,
          new GeoPoint(end.point.getLatitudeE6(), start.point.getLongitudeE6()));
      // A leg of no length, where both ends share a meridian or a parallel, is left out.
      if (corner.point.getLatitudeE6() != start.point.getLatitudeE6()) {
        addLeg(route, 0, start, corner, start.name, mode);
      }
      if (corner.point.getLongitudeE6() != end.point.getLongitudeE6()) {
        addLeg(route, 0, corner, end, end.name, mode);
      }
    }
    int total = 0;
    StringBuilder notes = new StringBuilder();
    for (int i = 0; i < route.getCount(10); i++) {
      total += route.getProtoBuf(10, i).getInt(3);
      notes.append(i == 0 ? "" : ", then ").append(route.getProtoBuf(10, i).getString(20));
    }
    route.setInt(2, total);
    route.setString(6, notes.toString());
    response.setProtoBuf(9, route);
    response.setString(20, start.name + " - " + end.name);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  /** A place of the data file by its name, a point given as "latitude,longitude", else null. */
  private End find(String query) {
    GeoPoint point = GeoPoint.fromString(query);
    if (point != null) {
      return new End(query, point);
    }
    for (Places.Entry place : places.of("place")) {
      if (place.get("name").equalsIgnoreCase(query.trim())
          || query.trim().equalsIgnoreCase(place.get("address"))) {
        return new End(place.get("name"), pointOf(place));
      }
    }
    return null;
  }

  private End nearestStop(GeoPoint point) {
    Places.Entry nearest = null;
    for (Places.Entry stop : places.of("stop")) {
      if (nearest == null || meters(point, pointOf(stop)) < meters(point, pointOf(nearest))) {
        nearest = stop;
      }
    }
    return new End(nearest.get("name"), pointOf(nearest));
  }

  private Places.Entry stopOf(End end) {
    for (Places.Entry stop : places.of("stop")) {
      if (stop.get("name").equals(end.name)) {
        return stop;
      }
    }
    return null;
  }

  private static int walkTime(End from, End to) {
    return (int) (meters(from.point, to.point) / SPEEDS[2]);
  }

  /**
   * Adds a straight leg of the kind (0 a leg of its own, 1 a ride, 2 a walk) from one end to the
   * other, with its points; its time at the speed of the mode.
   */
  private static ProtoBuf addLeg(ProtoBuf route, int kind, End from, End to, String name,
      int mode) {
    if (route.getCount(7) == 0) {
      route.addProtoBuf(7, pointSet(from.point));
    }
    int distance = (int) meters(from.point, to.point);
    String instruction = "Head " + heading(from.point, to.point);
    ProtoBuf leg = new ProtoBuf(null);
    leg.setInt(1, kind);
    leg.setInt(2, distance);
    leg.setInt(3, (int) (distance / SPEEDS[mode]));
    leg.setInt(5, route.getCount(7) - 1);
    leg.setString(7, name);
    leg.setProtoBuf(16, location(from.point));
    leg.setString(20, instruction);
    leg.setString(34, instruction);
    leg.setProtoBuf(36, location(to.point));
    route.addProtoBuf(10, leg);
    route.addProtoBuf(7, pointSet(to.point));
    return leg;
  }

  /** A set of one point: its location and no deltas. */
  private static ProtoBuf pointSet(GeoPoint point) {
    ProtoBuf set = new ProtoBuf(null);
    set.setProtoBuf(8, location(point));
    return set;
  }

  /** A location of type 1, the point in millionths of degrees. */
  private static ProtoBuf location(GeoPoint point) {
    ProtoBuf location = new ProtoBuf(null);
    location.setInt(1, 1);
    location.setProtoBuf(2, PointCodec.writeE6Point(point));
    return location;
  }

  /** A time: epoch seconds and the offset in minutes of the time zone, 0 here. */
  private static ProtoBuf time(long seconds) {
    ProtoBuf time = new ProtoBuf(null);
    time.setLong(1, seconds);
    time.setInt(2, 0);
    return time;
  }

  private static GeoPoint pointOf(Places.Entry entry) {
    return new GeoPoint((int) Math.round(entry.getDouble("lat") * 1e6),
        (int) Math.round(entry.getDouble("lng") * 1e6));
  }

  private static double meters(GeoPoint from, GeoPoint to) {
    double north = (to.getLatitudeE6() - from.getLatitudeE6()) / 1e6 * METERS_PER_DEGREE;
    double east = (to.getLongitudeE6() - from.getLongitudeE6()) / 1e6 * METERS_PER_DEGREE
        * Math.cos(Math.toRadians(from.getLatitudeE6() / 1e6));
    return Math.sqrt(north * north + east * east);
  }

  /** The compass point of the way from one point to the other, of eight. */
  private static String heading(GeoPoint from, GeoPoint to) {
    double north = to.getLatitudeE6() - from.getLatitudeE6();
    double east = (to.getLongitudeE6() - from.getLongitudeE6())
        * Math.cos(Math.toRadians(from.getLatitudeE6() / 1e6));
    double degrees = Math.toDegrees(Math.atan2(east, north));
    return HEADINGS[(int) Math.round((degrees + 360) / 45) % 8];
  }
}
