package clientparams;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Tells the server that the client reads 64-bit parameter values, so it may send them.
 */
public class LongClientParam extends ClientParam {

  public static final LongClientParam INSTANCE = new LongClientParam();

  private LongClientParam() {
  }

  @Override
  public void addTo(ProtoBuf request) {
    // 19 is the ProtoBufType code of a 64-bit value.
    request.addInt(3, 19);
  }
}
