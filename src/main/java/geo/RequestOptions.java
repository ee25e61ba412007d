package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The options of a search along a route: the options proto that came with the route, which the
 * search hands on as the key of its layer request.
 */
public class RequestOptions {
  private final ProtoBuf key;

  private RequestOptions(ProtoBuf key) {
    this.key = key;
  }

  /** Options read from the options group of a route polyline proto. */
  public static RequestOptions fromProto(ProtoBuf proto) {
    return new RequestOptions(proto);
  }

  public ProtoBuf getKey() {
    return key;
  }

  /** The key in the serialized form that the layer request carries. */
  public static byte[] toProto(ProtoBuf key) {
    return key.toByteArray();
  }
}
