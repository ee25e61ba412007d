// Stand-in server (see StandInServer): answers street view lookups (type 40,
// app.streetview.StreetViewTask).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.StreetViewProtos;

/**
 * A lookup (StreetViewProtos.REQUEST) names its point in field 2 (in 1E-6 degrees), and the size
 * of the image that it wants in field 53 (width 54, height 55) where it wants one. The answer
 * (StreetViewProtos.RESPONSE) is empty where the data file has no street view within
 * RADIUS_METERS of the point; else it holds the nearest one's caption (2) and, where an image is
 * wanted, a plain PNG of that size in the street view's colour (35, its data in 38).
 */
class StreetViewAnswers implements StandInServer.Answer {

  /** How near the point a street view must be to be found. */
  private static final double RADIUS_METERS = 100;

  private final Places places;

  StreetViewAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(StreetViewProtos.REQUEST, request);
    double lat = asked.getProtoBuf(2).getInt(1) / 1E6;
    double lng = asked.getProtoBuf(2).getInt(2) / 1E6;
    Places.Entry nearest = null;
    for (Places.Entry view : places.of("streetview")) {
      double meters = SnapToPlaceAnswers.meters(view, lat, lng);
      if (meters <= RADIUS_METERS
          && (nearest == null || meters < SnapToPlaceAnswers.meters(nearest, lat, lng))) {
        nearest = view;
      }
    }
    ProtoBuf response = new ProtoBuf(StreetViewProtos.RESPONSE);
    if (nearest != null) {
      response.setString(2, nearest.get("caption"));
      ProtoBuf size = ProtoBufUtil.getProtoBuf(asked, 53);
      if (size != null) {
        ProtoBuf image = new ProtoBuf(null);
        image.setBytes(38, PhotoAnswers.image(Integer.parseInt(nearest.get("colour"), 16),
            size.getInt(54), size.getInt(55)));
        response.setProtoBuf(35, image);
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
