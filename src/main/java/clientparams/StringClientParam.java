package clientparams;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Tells the server that the client reads string parameter values, so it may send them.
 */
public class StringClientParam extends ClientParam {

  public static final StringClientParam INSTANCE = new StringClientParam();

  private StringClientParam() {
  }

  @Override
  public void addTo(ProtoBuf request) {
    // 25 is the ProtoBufType code of a string value.
    request.addInt(3, 25);
  }
}
