// Stand-in server (see StandInServer): answers vector tile requests (type 26).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.android.maps.dalrorio.vector.Material;

import geo.BoundingBox;
import map.MapHost;
import mapmodel.GeoPoint;
import vector.PointOverlayItem;

/**
 * A tile request (indoor.tiles.TileLoader) holds its length, the store's header
 * (PointOverlayItem.writeHeader, which ends with the kind of tiles the store asks for), then
 * zoom, x and y of each tile. The answer holds the count of tiles, then each tile as its length
 * and its bytes in PointOverlayItem's layout, with the data file's features in the tile by the
 * kind asked for: for traffic a feature with labels (type 2) for each road that crosses the tile,
 * its name, speed and usual speed; for roads (the intersection explorer's) the same roads with their
 * name and their two points ("latitude,longitude"); for indoor an area (type 8) for each building whose place lies
 * in the tile, its id and its levels' ids; for the other kinds a point label (type 7) with the
 * name and category of each place in the tile. A tile without such features gets the length -1:
 * the server has no tile there.
 */
class VectorTileAnswers implements StandInServer.Answer {

  private final Places places;

  VectorTileAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    int count = (request.readInt() - PointOverlayItem.getHeaderSize()) / 12;
    request.skipBytes(PointOverlayItem.getHeaderSize() - 4);
    Material kind = Material.values()[request.readInt()];
    answer.writeInt(count);
    for (int i = 0; i < count; i++) {
      MapHost tile = new MapHost(request.readInt(), request.readInt(), request.readInt());
      // Each feature as its type and labels.
      List<Object[]> features = new ArrayList<Object[]>();
      if (kind == Material.TRAFFIC || kind == Material.ROADS) {
        for (Places.Entry road : places.of("road")) {
          if (BoundingBox.fromPoints(point(road, "lat", "lng"), point(road, "lat2", "lng2"))
              .intersects(tile.getBounds())) {
            features.add(new Object[] {2, kind == Material.TRAFFIC
                ? new String[] {road.get("name"), road.get("speed"), road.get("usual")}
                : new String[] {road.get("name"), road.get("lat") + "," + road.get("lng"),
                    road.get("lat2") + "," + road.get("lng2")}});
          }
        }
      } else if (kind == Material.INDOOR) {
        for (Places.Entry building : places.of("building")) {
          if (inTile(tile, places.named(building.get("place")))) {
            List<String> labels = new ArrayList<String>();
            labels.add(building.get("id"));
            for (Places.Entry level : places.of("level")) {
              if (building.get("id").equals(level.get("building"))) {
                labels.add(level.get("id"));
              }
            }
            features.add(new Object[] {8, labels.toArray(new String[0])});
          }
        }
      } else {
        for (Places.Entry place : places.of("place")) {
          if (inTile(tile, place)) {
            features.add(new Object[] {7,
                new String[] {place.get("name"), place.get("category")}});
          }
        }
      }
      if (features.isEmpty()) {
        answer.writeInt(-1);
        continue;
      }
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      // No flags, sort key 0, no index or key names and no image; then the features.
      out.writeByte(0);
      out.writeInt(0);
      out.writeShort(0);
      out.writeShort(0);
      out.writeInt(0);
      out.writeInt(features.size());
      for (int rank = 0; rank < features.size(); rank++) {
        String[] labels = (String[]) features.get(rank)[1];
        out.writeByte((Integer) features.get(rank)[0]);
        out.writeInt(rank);
        out.writeByte(labels.length);
        for (String label : labels) {
          out.writeUTF(label);
        }
      }
      answer.writeInt(bytes.size());
      bytes.writeTo(answer);
    }
  }

  private static GeoPoint point(Places.Entry entry, String lat, String lng) {
    return GeoPoint.fromLatLng(entry.getDouble(lat), entry.getDouble(lng));
  }

  private static boolean inTile(MapHost tile, Places.Entry place) {
    GeoPoint point = point(place, "lat", "lng");
    return tile.equals(MapHost.forPoint(tile.getZoom(), point.getX(), point.getY(), null));
  }
}
