package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class WifiProtos {
  public static final ProtoBufType WIFI_INFO = new ProtoBufType();
}
