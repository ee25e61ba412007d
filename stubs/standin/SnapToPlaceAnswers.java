// Stand-in server (see StandInServer): answers snap-to-place requests (type 63).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SnapToPlaceProtos;

/**
 * A snap-to-place request (SnapToPlaceProtos.REQUEST) asks for the places near its point (field 1,
 * in 1E-7 degrees, as a place's point), at most its count (field 5). The answer has the status 0
 * (field 1) and the data file's places within RADIUS_METERS of the point, nearest first (field 4),
 * each with its id (2), name (3 and 11) and point (1); for a checkin's request (field 7) each is
 * also marked as an automatic checkin (249) made now (251), the tags that CheckinInfo reads.
 */
class SnapToPlaceAnswers implements StandInServer.Answer {

  /** How near the point a place must be to be snapped to. */
  private static final double RADIUS_METERS = 500;

  private final Places places;

  SnapToPlaceAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(SnapToPlaceProtos.REQUEST, request);
    double lat = asked.getProtoBuf(1).getInt(1) / 1E7;
    double lng = asked.getProtoBuf(1).getInt(2) / 1E7;
    boolean checkin = ProtoBufUtil.getBool(asked, 7);
    List<Places.Entry> near = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      if (meters(place, lat, lng) <= RADIUS_METERS) {
        near.add(place);
      }
    }
    near.sort(Comparator.comparingDouble(place -> meters(place, lat, lng)));

    ProtoBuf response = new ProtoBuf(SnapToPlaceProtos.RESPONSE);
    response.setInt(1, 0);
    for (int i = 0; i < near.size() && i < ProtoBufUtil.getInt(asked, 5, near.size()); i++) {
      Places.Entry place = near.get(i);
      ProtoBuf snapped = new ProtoBuf(null);
      ProtoBuf point = new ProtoBuf(null);
      point.setInt(1, (int) (place.getDouble("lat") * 1E7));
      point.setInt(2, (int) (place.getDouble("lng") * 1E7));
      snapped.setProtoBuf(1, point);
      snapped.setString(2, "place-" + places.of("place").indexOf(place));
      snapped.setString(3, place.get("name"));
      snapped.setString(11, place.get("name"));
      if (checkin) {
        snapped.setBool(249, true);
        snapped.setLong(251, System.currentTimeMillis());
      }
      response.addProtoBuf(4, snapped);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  /** The distance from the place to the point, as on a plane around the point. */
  private static double meters(Places.Entry place, double lat, double lng) {
    double north = place.getDouble("lat") - lat;
    double east = (place.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
    return Math.hypot(north, east) * 111195;
  }
}
