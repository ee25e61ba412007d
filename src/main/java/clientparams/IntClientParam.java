package clientparams;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

/**
 * A value that the client reports about itself under a key, such as its version code.
 */
public class IntClientParam extends ClientParam {

  private final int key;
  private final int value;

  public IntClientParam(int key, int value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public void addTo(ProtoBuf request) {
    ProtoBuf param = new ProtoBuf(ClientParameters.CLIENT_PARAM);
    param.setInt(1, key);
    param.setInt(2, value);
    request.addProtoBuf(2, param);
  }
}
