// Stand-in server (see StandInServer): answers snap-to-place requests (type 63): the places near a
// point.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SnapToPlaceProtos;

/**
 * A snap-to-place request (SnapToPlaceProtos.REQUEST) asks for the places near its point (field 1,
 * in 1E-6 degrees, as SnapToPlaceRequest writes it), in the area around it (fields 2 and 3, in
 * 1E-6 degrees, 1 for none), whose name or category holds its query (field 4) if it has one, at
 * most its count (field 5). The answer has the status 0 (field 1)
 * and the data file's places in that area, or else within RADIUS_METERS of the point, nearest
 * first (field 4), each with its id (2), name (3 and 11), point (1, in 1E-7 degrees) and the
 * reference that the place's details are asked by (10, its id, SearchAnswers.id, which
 * PlaceLinkAnswers answers); for a
 * checkin's request (field 7) each is also marked as an automatic checkin (249) made now (251),
 * the tags that CheckinInfo reads. The places page reads them as its list too (field 7: the name
 * as query and title (1, 2), the rank (3)) under the nearest one's name (9). A request that asks
 * for the point's reverse geocode (field 6) gets it as a place (3): the nearest of those places,
 * else the point itself, with its point (1), name (3), address (4) and map link (10,
 * "http://maps.google.com/?q=lat,lng", as the location bubble parses it).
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
    double lat = asked.getProtoBuf(1).getInt(1) / 1E6;
    double lng = asked.getProtoBuf(1).getInt(2) / 1E6;
    double latitudeSpan = ProtoBufUtil.getInt(asked, 2, 1) / 1E6;
    double longitudeSpan = ProtoBufUtil.getInt(asked, 3, 1) / 1E6;
    boolean area = latitudeSpan > 1E-6 || longitudeSpan > 1E-6;
    boolean checkin = ProtoBufUtil.getBool(asked, 7);
    String query = asked.has(4) ? asked.getString(4).trim().toLowerCase(Locale.ROOT) : "";
    List<Places.Entry> near = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      if (!query.isEmpty() && !SearchAnswers.contains(place.get("name"), query)
          && !SearchAnswers.contains(place.get("category"), query)) {
        continue;
      }
      if (area ? Math.abs(place.getDouble("lat") - lat) * 2 <= latitudeSpan
              && Math.abs(place.getDouble("lng") - lng) * 2 <= longitudeSpan
          : meters(place, lat, lng) <= RADIUS_METERS) {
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
      snapped.setString(10, SearchAnswers.id(place));
      if (checkin) {
        snapped.setBool(249, true);
        snapped.setLong(251, System.currentTimeMillis());
      }
      response.addProtoBuf(4, snapped);
      ProtoBuf line = new ProtoBuf(null);
      line.setString(1, place.get("name"));
      line.setString(2, place.get("name"));
      line.setInt(3, i + 1);
      response.addProtoBuf(7, line);
      if (i == 0) {
        response.setString(9, place.get("name"));
      }
    }
    if (ProtoBufUtil.getBool(asked, 6)) {
      Places.Entry nearest = near.isEmpty() ? null : near.get(0);
      double placeLat = nearest == null ? lat : nearest.getDouble("lat");
      double placeLng = nearest == null ? lng : nearest.getDouble("lng");
      ProtoBuf place = new ProtoBuf(null);
      ProtoBuf point = new ProtoBuf(null);
      point.setInt(1, (int) Math.round(placeLat * 1E7));
      point.setInt(2, (int) Math.round(placeLng * 1E7));
      place.setProtoBuf(1, point);
      if (nearest != null) {
        place.setString(3, nearest.get("name"));
        place.addString(4, nearest.get("address"));
      }
      place.setString(10, "http://maps.google.com/?q=" + placeLat + "," + placeLng);
      response.setProtoBuf(3, place);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  /** The distance from the place to the point, as on a plane around the point. */
  static double meters(Places.Entry place, double lat, double lng) {
    double north = place.getDouble("lat") - lat;
    double east = (place.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
    return Math.hypot(north, east) * 111195;
  }
}
