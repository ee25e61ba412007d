// Stand-in server (see StandInServer): answers map tile requests (type 36, geo.TileBatchRequest).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.layer.BaseLayer;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;
import com.google.wireless.googlenav.proto.j2me.TileProtos;

import geo.GeoPoint;
import geo.ZoomLevel;

/**
 * A request (DrawCounters.TILE_REQUEST) names the tiles it asks for (field 3, each a
 * TileProtos.TILE_KEY: kind, x, y, zoom) and the layers whose data it asks for with them (field 2,
 * each its name (21) and parameters (22)). The answer is a stream of size-prefixed
 * DrawCounters.TILE_RESPONSE messages: first the layers' data (field 1, each the layer's name (11)
 * and its placemarks (13)), then for each tile its key (1), its image (2), a plain PNG of one solid
 * colour, the two colours alternating from tile to tile so that a move shows (two dark ones for
 * the satellite view's kind 1, two light ones for the map's other kinds), and the points of
 * the layers' placemarks that lie on it (3, each naming the layer and the placemark's id).
 * <p>
 * A layer's placemarks come from the data file, as a place's proto with its point (1, in 1E-7
 * degrees), id (2), title (3) and address (4), and for a line the further points of its path
 * (301), as TransitLine reads them: the traffic layer (BaseLayer.TRAFFIC_LAYER) has the file's
 * roads, each from its point to its second one with the speed on it (302) and its usual speed
 * (303); the transit layer (LayerTransit) has the transit lines, each through its stops in the
 * file's order; a layer named after a line has the line's stops, each naming its marker (304, the
 * index of the layer's item), with the line as its address and the stop's name for its card
 * (SearchAnswers.NAME); any other layer has the places
 * whose name or category holds the layer's name.
 */
class TileAnswers implements StandInServer.Answer {

  private static final int SIZE = 256;
  private static final int[] COLOURS = {0xffd4e6c3, 0xfff1ecd8};
  /** The colours of the satellite view's tiles (kind 1), dark as a photo of the ground is. */
  private static final int[] SATELLITE_COLOURS = {0xff2e4a2a, 0xff4a3f2c};

  private final Places places;

  TileAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(DrawCounters.TILE_REQUEST, request);
    Map<String, List<ProtoBuf>> layers = new LinkedHashMap<String, List<ProtoBuf>>();
    ProtoBuf data = new ProtoBuf(DrawCounters.TILE_RESPONSE);
    for (int i = 0; i < asked.getCount(2); i++) {
      String name = asked.getProtoBuf(2, i).getString(21);
      ProtoBuf layer = new ProtoBuf(null);
      layer.setString(11, name);
      layers.put(name, placemarks(name));
      for (ProtoBuf placemark : layers.get(name)) {
        layer.addProtoBuf(13, placemark);
      }
      data.addProtoBuf(1, layer);
    }
    data.outputWithSizeTo(answer);
    for (int i = 0; i < asked.getCount(3); i++) {
      ProtoBuf key = asked.getProtoBuf(3, i);
      ProtoBuf tile = new ProtoBuf(DrawCounters.TILE_RESPONSE);
      ProtoBuf copy = new ProtoBuf(TileProtos.TILE_KEY);
      for (int field = 1; field <= 4; field++) {
        copy.setInt(field, key.getInt(field));
      }
      tile.addProtoBuf(1, copy);
      tile.setBytes(2, image((key.getInt(1) == 1 ? SATELLITE_COLOURS : COLOURS)[
          Math.floorMod(key.getInt(2) + key.getInt(3), 2)]));
      for (Map.Entry<String, List<ProtoBuf>> layer : layers.entrySet()) {
        for (ProtoBuf placemark : layer.getValue()) {
          ProtoBuf point = centerPoint(layer.getKey(), placemark, key);
          if (point != null) {
            tile.addProtoBuf(3, point);
          }
        }
      }
      tile.outputWithSizeTo(answer);
    }
  }

  /** The placemarks of the named layer. */
  private List<ProtoBuf> placemarks(String name) {
    List<ProtoBuf> result = new ArrayList<ProtoBuf>();
    if (BaseLayer.TRAFFIC_LAYER.equals(name)) {
      for (Places.Entry road : places.of("road")) {
        ProtoBuf placemark = placemark("road-" + result.size(), road.get("name"), null, road);
        placemark.addProtoBuf(301, point(road.getDouble("lat2"), road.getDouble("lng2")));
        placemark.setInt(302, Integer.parseInt(road.get("speed")));
        placemark.setInt(303, Integer.parseInt(road.get("usual")));
        result.add(placemark);
      }
    } else if ("LayerTransit".equals(name)) {
      Map<String, ProtoBuf> lines = new LinkedHashMap<String, ProtoBuf>();
      for (Places.Entry stop : places.of("stop")) {
        ProtoBuf line = lines.get(stop.get("line"));
        if (line == null) {
          lines.put(stop.get("line"), placemark(stop.get("line"), stop.get("line"), null, stop));
        } else {
          line.addProtoBuf(301, point(stop.getDouble("lat"), stop.getDouble("lng")));
        }
      }
      result.addAll(lines.values());
    } else {
      List<Places.Entry> stops = places.of("stop");
      for (int i = 0; i < stops.size(); i++) {
        if (name.equals(stops.get(i).get("line"))) {
          ProtoBuf stop = placemark("stop-" + i, stops.get(i).get("name"), name, stops.get(i));
          stop.setString(SearchAnswers.NAME, stops.get(i).get("name"));
          // Its marker is the layer's first item (LayerAnswers).
          stop.setInt(304, 0);
          result.add(stop);
        }
      }
      if (result.isEmpty()) {
        List<Places.Entry> all = places.of("place");
        String asked = name.toLowerCase();
        for (int i = 0; i < all.size(); i++) {
          Places.Entry place = all.get(i);
          if (place.get("name").toLowerCase().contains(asked)
              || String.valueOf(place.get("category")).toLowerCase().contains(asked)) {
            result.add(placemark("place-" + i, place.get("name"), place.get("address"), place));
          }
        }
      }
    }
    return result;
  }

  /** A placemark with the id, title, address (or none) and the entry's point. */
  private static ProtoBuf placemark(String id, String title, String address, Places.Entry entry) {
    ProtoBuf placemark = new ProtoBuf(null);
    placemark.setProtoBuf(1, point(entry.getDouble("lat"), entry.getDouble("lng")));
    placemark.setString(2, id);
    placemark.setString(3, title);
    if (address != null) {
      placemark.addString(4, address);
    }
    return placemark;
  }

  private static ProtoBuf point(double lat, double lng) {
    ProtoBuf point = new ProtoBuf(null);
    point.setInt(1, (int) Math.round(lat * 1E7));
    point.setInt(2, (int) Math.round(lng * 1E7));
    return point;
  }

  /**
   * The point of the layer's placemark on the tile of the key (DrawCounters.CENTER_POINT), in
   * world pixels at the tile's zoom, or null when it lies on another tile.
   */
  private static ProtoBuf centerPoint(String layer, ProtoBuf placemark, ProtoBuf key) {
    ProtoBuf at = placemark.getProtoBuf(1);
    GeoPoint point = new GeoPoint(at.getInt(1) / 10, at.getInt(2) / 10);
    ZoomLevel zoom = ZoomLevel.of(key.getInt(4));
    int x = point.getX(zoom);
    int y = point.getY(zoom);
    if (x / SIZE != key.getInt(2) || y / SIZE != key.getInt(3)) {
      return null;
    }
    ProtoBuf center = new ProtoBuf(DrawCounters.CENTER_POINT);
    center.setInt(1, 0);
    ProtoBuf item = center.createGroup(2);
    item.setString(1, layer);
    item.setString(2, placemark.getString(2));
    center.addProtoBuf(2, item);
    ProtoBuf info = center.createGroup(3);
    ProtoBuf pixel = info.createGroup(31);
    pixel.setInt(1, x);
    pixel.setInt(2, y);
    pixel.setInt(3, zoom.getLevel());
    info.setProtoBuf(31, pixel);
    center.setProtoBuf(3, info);
    return center;
  }

  private static byte[] image(int colour) throws IOException {
    BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < SIZE; y++) {
      for (int x = 0; x < SIZE; x++) {
        image.setRGB(x, y, colour);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    return png.toByteArray();
  }
}
