// Stand-in server (see StandInServer): answers the navigation app's route requests (type 153,
// directions2.RouteFetchRequest).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * A route request names its start and destination (writeUTF each: "lat,lng", or the name or
 * address of a place in the data file) and the travel mode (writeInt). The answer is one trip, as
 * directions2.Trip.parseTrip reads it (with its size first): two straight legs, first north or
 * south along the start's meridian, then east or west along the destination's parallel. Each leg
 * starts with a step whose text is its heading; the last step arrives (type 16). Each step after
 * the first has an announcement point (type 0) 200 m before it, or half its leg when that is
 * shorter, and the time table gives the seconds left at each point at the mode's speed.
 */
class RouteAnswers implements StandInServer.Answer {

  /** Meters per degree of latitude. */
  private static final double METERS_PER_DEGREE = 111195;

  /** The largest step between two points of the path, in microdegrees (a short's range). */
  private static final int MAX_DELTA_E6 = 30000;

  private final Places places;

  RouteAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    int[] start = resolve(request.readUTF());
    int[] end = resolve(request.readUTF());
    int mode = request.readInt();
    // Walking (2) at 1.4 m/s, bicycling (3) at 4.5 m/s, driving at 13.9 m/s.
    double speed = mode == 2 ? 1.4 : mode == 3 ? 4.5 : 13.9;

    int[] corner = {end[0], start[1]};
    List<int[]> path = new ArrayList<int[]>();
    path.add(start);
    List<Double> meters = new ArrayList<Double>();
    meters.add(0.0);
    ProtoBuf route = new ProtoBuf(null);
    // Where the last leg starts, in meters along the path.
    double lastLegStart = 0;
    if (corner[0] != start[0]) {
      addStep(route, 0, corner[0] > start[0] ? "Head north" : "Head south", 0, start, 0);
      addLeg(path, meters, corner);
    }
    if (end[1] != corner[1]) {
      lastLegStart = meters.get(meters.size() - 1);
      addStep(route, path.size() - 1, end[1] > corner[1] ? "Head east" : "Head west", 0, corner,
          lastLegStart);
      addLeg(path, meters, end);
    }
    double total = meters.get(meters.size() - 1);
    addStep(route, path.size() - 1, "", 16, end, total - lastLegStart);

    ProtoBuf leg = new ProtoBuf(null);
    ProtoBuf startPoint = new ProtoBuf(null);
    startPoint.setInt(1, start[0]);
    startPoint.setInt(2, start[1]);
    leg.setProtoBuf(8, new ProtoBuf(null).setProtoBuf(14, startPoint));
    ByteArrayOutputStream deltas = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(deltas);
    for (int i = 1; i < path.size(); i++) {
      out.writeShort(path.get(i)[0] - path.get(i - 1)[0]);
      out.writeShort(path.get(i)[1] - path.get(i - 1)[1]);
    }
    leg.setBytes(9, deltas.toByteArray());
    route.addProtoBuf(7, leg);

    route.setInt(1, (int) (total / speed));
    for (int i = 0; i < path.size(); i++) {
      ProtoBuf time = new ProtoBuf(null);
      time.setInt(13, i);
      time.setInt(14, (int) ((total - meters.get(i)) / speed));
      route.addProtoBuf(12, time);
    }
    ProtoBuf trip = new ProtoBuf(null);
    trip.addProtoBuf(9, route);
    trip.setInt(21, 0);
    ProtoBufUtil.writeProtoBuf(answer, trip);
  }

  /**
   * Adds a step at the point of the path: its text, its type, and for a step after the first an
   * announcement point before it, at most half of the leg that leads to it.
   */
  private static void addStep(ProtoBuf route, int point, String text, int type, int[] at,
      double legMeters) {
    ProtoBuf step = new ProtoBuf(null);
    step.setInt(5, point);
    step.setString(2, text);
    step.setString(16, text);
    step.setString(27, "");
    step.setString(20, "");
    ProtoBuf details = new ProtoBuf(null);
    details.setInt(1, type);
    if (legMeters > 0) {
      ProtoBuf announcement = new ProtoBuf(null);
      announcement.setInt(1, 0);
      // In map units, which shrink to meters by the cosine of the latitude.
      announcement.setInt(2, (int) (Math.min(200, legMeters / 2)
          / Math.cos(Math.toRadians(at[0] / 1e6))));
      details.addProtoBuf(6, announcement);
    }
    step.setProtoBuf(19, details);
    route.addProtoBuf(10, step);
  }

  /** Adds points along the straight line to the end, none farther apart than a short allows. */
  private static void addLeg(List<int[]> path, List<Double> meters, int[] end) {
    int[] from = path.get(path.size() - 1);
    int pieces = (Math.max(Math.abs(end[0] - from[0]), Math.abs(end[1] - from[1]))
        + MAX_DELTA_E6 - 1) / MAX_DELTA_E6;
    for (int i = 1; i <= pieces; i++) {
      int[] previous = path.get(path.size() - 1);
      int[] point = {from[0] + (int) ((long) (end[0] - from[0]) * i / pieces),
          from[1] + (int) ((long) (end[1] - from[1]) * i / pieces)};
      double north = (point[0] - previous[0]) / 1e6 * METERS_PER_DEGREE;
      double east = (point[1] - previous[1]) / 1e6 * METERS_PER_DEGREE
          * Math.cos(Math.toRadians(point[0] / 1e6));
      meters.add(meters.get(meters.size() - 1) + Math.hypot(north, east));
      path.add(point);
    }
  }

  /**
   * The point, in microdegrees, that the query names: "lat,lng", or the first place in the data
   * file whose name or address contains it.
   */
  private int[] resolve(String query) throws IOException {
    String[] latLng = query.split(",");
    if (latLng.length == 2 && latLng[0].trim().matches("-?[0-9.]+")
        && latLng[1].trim().matches("-?[0-9.]+")) {
      return new int[] {(int) Math.round(Double.parseDouble(latLng[0]) * 1e6),
          (int) Math.round(Double.parseDouble(latLng[1]) * 1e6)};
    }
    String wanted = query.toLowerCase();
    for (Places.Entry place : places.of("place")) {
      if (place.get("name").toLowerCase().contains(wanted)
          || (place.get("address") != null
              && place.get("address").toLowerCase().contains(wanted))) {
        return new int[] {(int) Math.round(place.getDouble("lat") * 1e6),
            (int) Math.round(place.getDouble("lng") * 1e6)};
      }
    }
    throw new IOException("no place for " + query);
  }
}
