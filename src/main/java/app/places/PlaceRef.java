/*
 * Place item built from a place-link proto, where field 2 is the query, field 3 the feature id and
 * field 1 a latitude/longitude pair. The constructor derives a URL from the feature id and query.
 * toCompactProto writes the same three fields back. The static buildRequest methods build a
 * FETCH_INFO request that wraps a place link for a type id, optionally with a query and a GeoPoint
 * location.
 */
package app.places;

import android.net.Uri;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.FetchProtos;
import com.google.wireless.googlenav.proto.j2me.PlaceLinkProtos;
import geo.GeoPoint;

/**
 * A reference to a place item using query and ftid.
 * 
 */
public class PlaceRef extends PlaceItem {
  private String featureId;
  private String query;
  /**
   * The -1 holds only until the constructor reads field 1. resultCount and pageCount are never
   * assigned here and stay 0.
   */
  private int latitude = -1;
  private int longitude;
  private int resultCount;
  private int pageCount;

  public PlaceRef(ProtoBuf proto) {
    // The first super argument is the URL from readFromProto, and the third is the query.
    super(readFromProto(proto), "", proto.getString(2), null, false);
    featureId = proto.getString(3);
    query = proto.getString(2);
    // Latitude and longitude are ints 1 and 2 of field 1.
    ProtoBuf ll = proto.getProtoBuf(1);
    latitude = ll.getInt(1);
    longitude = ll.getInt(2);
  }

  @Override
  public ProtoBuf toCompactProto() {

    ProtoBuf p = new ProtoBuf(PlaceLinkProtos.PLACE_LINK);
    p.setString(3, featureId);
    p.setString(2, query);

    ProtoBuf ll = new ProtoBuf(PlaceLinkProtos.LINK_KEY);
    ll.setInt(1, latitude);
    ll.setInt(2, longitude);
    p.setProtoBuf(1, ll);
    return p;
  }

  /**
   * Builds an http URL on a fixed host and root path with the ftid and then the q parameter,
   * encoded by Uri.Builder. Returns null as soon as either value is null or empty.
   */
  public static String readFromProto(ProtoBuf proto) {
    Uri.Builder builder =
        new Uri.Builder().scheme("http").authority("maps.google.com").path("/");

    String[][] values =
        { { "ftid", proto.getString(3) }, { "q", proto.getString(2) } };

    for (String[] kv : values) {
      String v = kv[1];
      if (v == null || v.length() == 0) {
        return null;
      }
      builder.appendQueryParameter(kv[0], v);
    }

    return builder.build().toString();
  }

  /**
   * Builds a fetch request for a place with a query and a location.
   */
  public static ProtoBuf buildRequest(int placeId, String query, int lat,
      int lng) {
    ProtoBuf latLng = new GeoPoint(lat, lng).toProto();
    return buildRequestProto(placeId, query, latLng);
  }

  /**
   * Request carrying only the type id, with no query and no location.
   */
  public static ProtoBuf buildRequest(int placeId) {
    return buildRequestProto(placeId, null, null);
  }

  /**
   * Builds a fetch request wrapping a place link.
   */
  private static ProtoBuf buildRequestProto(int placeId, String query,
      ProtoBuf latLng) {
    // The link key holds the type id and a 0 long. FETCH_INFO field 2 is "<placeId>:0", for
    // example "5:0" for type 5.
    ProtoBuf sPlaceLink = new ProtoBuf(PlaceLinkProtos.PLACE_LINK);
    if (query != null) {
      sPlaceLink.setString(2, query);
    }
    if (latLng != null) {
      sPlaceLink.setProtoBuf(4, latLng);
    }

    ProtoBuf sFetchOptions = new ProtoBuf(PlaceLinkProtos.LINK_KEY);
    sFetchOptions.setInt(1, placeId);
    sFetchOptions.setLong(2, 0L);
    sPlaceLink.setProtoBuf(1, sFetchOptions);

    ProtoBuf sFetchInfo = new ProtoBuf(FetchProtos.FETCH_INFO);
    sFetchInfo.setString(2, placeId + ":0");
    sFetchInfo.setProtoBuf(6, sPlaceLink);

    return sFetchInfo;
  }

  public int getLatitude() {
    return latitude;
  }

  public int getLongitude() {
    return longitude;
  }

  public String getQuery() {
    return query;
  }

  public int getResultCount() {
    return resultCount;
  }

  public int getPageCount() {
    return pageCount;
  }
}
