package elevation;

import geo.GeoPoint;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolRequest;

/**
 * Asks the server for the elevations along a path; the callback hears the answer.
 */
public class ElevationRequest extends ProtocolRequest {

  /**
   * The request type. No file names one, so the number is this build's own, among the types that
   * no other request uses.
   */
  static final int REQUEST_TYPE = 150;

  /** The points of the path, in order. */
  private final List path;

  private final ElevationCallback callback;

  public ElevationRequest(List path, ElevationCallback callback) {
    this.path = path;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  /** The number of points, then each point's latitude and longitude in microdegrees. */
  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeInt(path.size());
    for (Object point : path) {
      out.writeInt(((GeoPoint) point).getLatitudeE6());
      out.writeInt(((GeoPoint) point).getLongitudeE6());
    }
  }

  /** The altitude of each point, in meters, in the path's order. */
  @Override
  public boolean readFrom(DataInput in) throws IOException {
    List samples = new ArrayList();
    for (Object point : path) {
      samples.add(new ElevationSample((GeoPoint) point, in.readDouble()));
    }
    callback.onResult(samples);
    return true;
  }

  @Override
  public void onFailure() {
    callback.onFailure();
  }
}
