package app.core;

import android.location.Location;

import app.geometry.BuildTask;
import mapmodel.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.MapTileProtos;

public class ProtoConverter {

  /**
   * Copies x and y unchanged into the tile point.
   */
  public static geo.GeoPoint toTilePoint(GeoPoint point) {
    return new geo.GeoPoint(point.getX(), point.getY());
  }

  
  /**
   * For a point on the planet, gets the proto buffer that represents a tile
   * request.
   * 
   * @param point The point specified as a geo.GeoPoint.
   * 
   * @return A ProtoBuf that can be sent to the server for a tile.
   */
  public static ProtoBuf toProtoTileRequest(geo.GeoPoint point) {
    ProtoBuf tile = new ProtoBuf(MapTileProtos.SERVER_TILE);
    tile.setInt(1, point.getLatitudeE6());
    tile.setInt(2, point.getLongitudeE6());
    
    ProtoBuf request = new ProtoBuf(MapTileProtos.SHARED_TILE);
    // Type 5 with field 14 is the same shape that fromProtoTile reads in case 5, so the two
    // round-trip.
    request.setInt(1, 5);
    request.setProtoBuf(14, tile);
    return request;
  }

  
  /**
   * Get a ProtoBuf for a client tile given a point.
   * 
   * @param point The point for which to get a tile.
   * @return The <code>MapTileProtos.TILE</code> version of the tile.
   */
  public static ProtoBuf toProtoTile(geo.GeoPoint point) {
    ProtoBuf tile = new ProtoBuf(MapTileProtos.TILE);
    tile.setInt(1, point.getLatitudeE6());
    tile.setInt(2, point.getLongitudeE6());
    return tile;
  }

  
  /**
   * Parses a ProtoBuf to construct the integer point representing the tile.
   * 
   * @param pb The ProtoBuf representing the shared tile.
   * @return The native point representing the tile.
   */
  public static geo.GeoPoint fromProtoTile(ProtoBuf pb) {
    // Returns null for a null proto, an unsupported type, or a missing sub-message.
    geo.GeoPoint point = null;
    if (pb != null) {
      switch (pb.getInt(1)) {
        case 1 : {
          ProtoBuf latLngPb = pb.getProtoBuf(2);
          if (latLngPb != null) {
            int x = latLngPb.getInt(1);
            int y = latLngPb.getInt(2);
            point = new geo.GeoPoint(x, y);
          }
          break;
        }
        case 5 : {
          ProtoBuf serverPb = pb.getProtoBuf(14);
          if (serverPb != null) {
            int x = serverPb.getInt(1);
            int y = serverPb.getInt(2);
            point = new geo.GeoPoint(x, y);
          }
          break;
        }
        case 4 : {
          ProtoBuf startPb = pb.getProtoBuf(13);
          if (startPb != null) {
            GeoPoint startPoint = fromProtoPoint(startPb);
            // Type 4 stores a tile position plus zoom, so it goes through fromProtoPoint first.
            point = toE6Point(startPoint);
          }
          break;
        }
        default :
          // Other tile types not supported.
          break;
      }
    }
    return point;
  }
  
  
  /**
   * Parse a ProtoBuf tile position into a native GeoPoint object.
   * @param pb a ProtoBuf holding tile coordinates and a zoom level.
   * @return a GeoPoint object.
   */
  public static GeoPoint fromProtoPoint(ProtoBuf pb) {
    int zoom = pb.getInt(3);
    int tileX = pb.getInt(1);
    int tileY = pb.getInt(2);
    int tileOffset = tileOffsetFromZoom(zoom);
    // Example: zoom 10 gives tileOffset 8192. For tileX = tileY = 65536, x = 536870912 - 536870912
    // = 0, and y is also 0.
    int x = tileX * tileOffset - 536870912;
    // Y is flipped, so a larger tileY gives a smaller y.
    int y = 536870912 - tileOffset * tileY;
    return new GeoPoint(x, y);
  }
  
  /**
   * Get the size of one tile step at the given zoom level.
   *
   * @param zoom The zoom level of the tile.
   */
  private static int tileOffsetFromZoom(int zoom) {
    // This is 1 << (23 - zoom), so zoom 23 gives 1 and zoom 10 gives 8192. For zoom above 23 the
    // shift count is negative and Java uses its low five bits.
    return 1 << (30 - zoom - 7);
  }

  public static ProtoBuf toProtoLocation(BuildTask location) {
    GeoPoint point = location.getPosition();

    // 57.29577951308232 is 180/pi, and 1E6 gives micro-degrees. The int cast truncates toward
    // zero.
    int latdiff = (int) (location.getNorthMeters()
        * 5.8516723170686385e-09 * 57.29577951308232 * 1E6);
    int lngdiff = (int) (location.getEastMeters()
        / Math.cos(point.getLatitude() * 0.017453292519943295)
        * 5.8516723170686385e-09 * 57.29577951308232 * 1E6);

    ProtoBuf loc = new ProtoBuf(MapTileProtos.TILE_LOCATION);
    loc.setProtoBuf(1, toProtoTile(toE6Point(point)));
    // The longitude offset goes in field 2 and the latitude offset in field 3.
    loc.setInt(2, lngdiff);
    loc.setInt(3, latdiff);

    return loc;
  }
  
  
  public static geo.GeoPoint fromLocation(Location loc) {
    // Truncates toward zero, so 37.4219999 becomes 37421999.
    return new geo.GeoPoint((int) (loc.getLatitude() * 1E6D),
        (int) (loc.getLongitude() * 1E6D));
  }
  
  
  public static geo.GeoPoint toE6Point(GeoPoint point) {
    return new geo.GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
  }
  
  
  public static GeoPoint fromE6Point(geo.GeoPoint point) {
    return GeoPoint.fromE6(point.getLatitudeE6(), point.getLongitudeE6());
  }

  public static void copyE6Point(geo.GeoPoint from, GeoPoint to) {
    to.set(GeoPoint.fromE6(from.getLatitudeE6(), from.getLongitudeE6()));
  }
}
