package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DownloadedIconCache;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import directions2.TravelModeNames;

/**
 * Directions for bicycling between two waypoints.
 */
public class BicyclingRoute extends DirectionsRoute {

  /**
   * Constructs a {@link BicyclingRoute} with the given icon cache.
   *
   * @param iconCache the icon cache for the route data.
   */
  public BicyclingRoute(DownloadedIconCache iconCache) {
    super(iconCache);
    // Set after super in every constructor, so it replaces any mode set by the base constructor.
    travelMode = 3;
  }

  /**
   * Creates a bicycling route from the given route data.
   *
   * @param data the route data.
   */
  public BicyclingRoute(RouteData data) {
    super(data, null);
    travelMode = 3;
  }

  /**
   * Create a bicycling route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public BicyclingRoute(ProtoBuf[] responses, DownloadedIconCache iconCache) {
    super(responses, iconCache);
    travelMode = 3;
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new BicyclingRoute(getRouteData());
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // out must be an OutputStream, or the cast throws ClassCastException. The proto is written
    // with its size first.
    final ProtoBuf pb = toProto(3);
    pb.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  public int getMode() {
    return 0;
  }

  @Override
  public boolean isEnabled() {
    // Enabled only when TravelModeNames reports support.
    return TravelModeNames.isSupported();
  }
}
