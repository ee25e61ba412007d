// Stand-in server (see StandInServer): answers the places near a point (type 63).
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

import geo.GeoPoint;

/**
 * A request (SnapToPlaceProtos.REQUEST) names a point in E6 degrees (field 1: 1, 2), maybe a
 * radius in metres (1: 3), the area around it (fields 2, 3, E6 degrees, 1 for none) and the most
 * places to give (5). The answer holds the data file's places in that area, or else within the
 * radius (5 km without one), nearest first: each as a place with its address
 * (field 4: 3) and as a line of the places list (field 7: the name as query and title, the rank),
 * the nearest one's name as the title (9), and the status 0 (1). Without places there the answer
 * holds none, which the app takes as no places.
 */
class SnapToPlaceAnswers implements StandInServer.Answer {

  /** How near a place must be when the request names neither an area nor a radius. */
  private static final int NEAR_METRES = 5000;

  private final Places places;

  SnapToPlaceAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(SnapToPlaceProtos.REQUEST, request);
    ProtoBuf point = asked.getProtoBuf(1);
    GeoPoint center = new GeoPoint(point.getInt(1), point.getInt(2));
    int latitudeSpan = ProtoBufUtil.getInt(asked, 2, 1);
    int longitudeSpan = ProtoBufUtil.getInt(asked, 3, 1);
    int radius = ProtoBufUtil.getInt(point, 3, NEAR_METRES);
    List<Places.Entry> near = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      GeoPoint at = pointOf(place);
      boolean inArea = latitudeSpan > 1 || longitudeSpan > 1
          ? Math.abs(at.getLatitudeE6() - center.getLatitudeE6()) * 2 <= latitudeSpan
              && Math.abs(at.getLongitudeE6() - center.getLongitudeE6()) * 2 <= longitudeSpan
          : at.distanceTo(center) <= radius;
      if (inArea) {
        near.add(place);
      }
    }
    near.sort(Comparator.comparingLong(place -> pointOf(place).distanceTo(center)));
    ProtoBuf response = new ProtoBuf(SnapToPlaceProtos.RESPONSE);
    response.setInt(1, 0);
    for (int i = 0; i < near.size() && i < ProtoBufUtil.getInt(asked, 5, 10); i++) {
      Places.Entry place = near.get(i);
      ProtoBuf found = new ProtoBuf(null);
      found.addString(3, place.get("address"));
      response.addProtoBuf(4, found);
      ProtoBuf line = new ProtoBuf(null);
      line.setString(1, place.get("name"));
      line.setString(2, place.get("name"));
      line.setInt(3, i + 1);
      response.addProtoBuf(7, line);
      if (i == 0) {
        response.setString(9, place.get("name"));
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  private static GeoPoint pointOf(Places.Entry place) {
    return new GeoPoint((int) Math.round(place.getDouble("lat") * 1e6),
        (int) Math.round(place.getDouble("lng") * 1e6));
  }
}
