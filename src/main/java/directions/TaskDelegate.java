package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DownloadedIconCache;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Directions for driving between two waypoints.
 */
public class TaskDelegate extends DirectionsRoute {

  /**
   * Creates a driving route from the given route data.
   *
   * @param data the route data.
   */
  public TaskDelegate(RouteData data) {
    super(data, null);
    travelMode = 0;
  }

  /**
   * Create a driving route from a response of protocol buffers.
   *
   * @param responses the ProtoBuf responses.
   * @param iconCache the icon cache for the route data.
   */
  public TaskDelegate(ProtoBuf[] responses, DownloadedIconCache iconCache) {
    super(responses, iconCache);
    travelMode = 0;
  }

  @Override
  public DirectionsRoute copyRoute() {
    // The copy is built from route data alone.
    return new TaskDelegate(getRouteData());
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    // out must be an OutputStream, or the cast throws ClassCastException. The proto is written
    // with its size first.
    final ProtoBuf pb = toProto(0);
    pb.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  int getMode() {
    return 0;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
