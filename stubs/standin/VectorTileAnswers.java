// Stand-in server (see StandInServer): answers vector tile requests (type 26).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import map.MapHost;
import mapmodel.GeoPoint;
import vector.PointOverlayItem;

/**
 * A tile request (indoor.tiles.TileLoader) holds its length, the store's header
 * (PointOverlayItem.writeHeader), then zoom, x and y of each tile. The answer holds the count of
 * tiles, then each tile as its length and its bytes in PointOverlayItem's layout: a point label
 * (type 7) with the name and category of each place of the data file that lies in the tile. A
 * tile without places gets the length -1: the server has no tile there.
 */
class VectorTileAnswers implements StandInServer.Answer {

  private final Places places;

  VectorTileAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    int count = (request.readInt() - PointOverlayItem.getHeaderSize()) / 12;
    request.skipBytes(PointOverlayItem.getHeaderSize());
    answer.writeInt(count);
    for (int i = 0; i < count; i++) {
      int zoom = request.readInt();
      MapHost tile = new MapHost(zoom, request.readInt(), request.readInt());
      List<Places.Entry> inTile = new ArrayList<Places.Entry>();
      for (Places.Entry place : places.of("place")) {
        GeoPoint point = GeoPoint.fromLatLng(place.getDouble("lat"), place.getDouble("lng"));
        if (tile.equals(MapHost.forPoint(zoom, point.getX(), point.getY(), null))) {
          inTile.add(place);
        }
      }
      if (inTile.isEmpty()) {
        answer.writeInt(-1);
        continue;
      }
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      // No flags, sort key 0, no index or key names and no image; then the labels.
      out.writeByte(0);
      out.writeInt(0);
      out.writeShort(0);
      out.writeShort(0);
      out.writeInt(0);
      out.writeInt(inTile.size());
      for (int rank = 0; rank < inTile.size(); rank++) {
        out.writeByte(7);
        out.writeInt(rank);
        out.writeByte(2);
        out.writeUTF(inTile.get(rank).get("name"));
        out.writeUTF(inTile.get(rank).get("category"));
      }
      answer.writeInt(bytes.size());
      bytes.writeTo(answer);
    }
  }
}
