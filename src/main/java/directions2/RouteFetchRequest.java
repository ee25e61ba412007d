package directions2;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import geo.GeoPoint;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import protocol.ProtocolRequest;

/**
 * Asks the route server for the route that guidance is to follow, from a start to a destination
 * in a travel mode; the fetcher that sent it takes the route's trip.
 */
class RouteFetchRequest extends ProtocolRequest {

  /**
   * The request type. No file names one, so the number is this build's own, among the types that
   * no other request uses.
   */
  static final int REQUEST_TYPE = 153;

  private final RouteFetcher fetcher;
  private final Place start;
  private final Place destination;
  private final int travelMode;
  private final RouteOption[] options;

  RouteFetchRequest(RouteFetcher fetcher, Place start, Place destination, int travelMode,
      RouteOption[] options) {
    this.fetcher = fetcher;
    this.start = start;
    this.destination = destination;
    this.travelMode = travelMode;
    this.options = options;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  /** The start and the destination as query strings, then the travel mode. */
  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeUTF(toQuery(start));
    out.writeUTF(toQuery(destination));
    out.writeInt(travelMode);
  }

  /**
   * The trip of the route, with its size first. Its end is the destination asked for, at the
   * point where the route ends.
   */
  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf trip = ProtoBufUtil.readProtoBuf(null, in);
    GeoPoint[] path = Trip.parsePolylinePoints(trip.getProtoBuf(9, 0));
    Place end = new Place(destination.getAddress(), path[path.length - 1],
        destination.getTitle(), destination.getToken());
    fetcher.onRouteReceived(this, Trip.parseTrip(trip, travelMode, new Place[] {start, end}, 0, 0,
        false, null, 0, options));
    return true;
  }

  /** The fetcher tells its listeners that no route came. */
  @Override
  public void onFailure() {
    fetcher.onRouteFailed(this);
  }

  /** A place's point as "lat,lng", else its address, else its title. */
  private static String toQuery(Place place) {
    if (place.getPoint() != null) {
      return place.getPoint().toString();
    }
    return place.getAddress() != null ? place.getAddress().joinLines() : place.getTitle();
  }
}
