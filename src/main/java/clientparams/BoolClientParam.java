package clientparams;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Tells the server that the client reads boolean parameter values, so it may send them.
 */
public class BoolClientParam extends ClientParam {

  public static final BoolClientParam INSTANCE = new BoolClientParam();

  private BoolClientParam() {
  }

  @Override
  public void addTo(ProtoBuf request) {
    // 24 is the ProtoBufType code of a boolean value.
    request.addInt(3, 24);
  }
}
