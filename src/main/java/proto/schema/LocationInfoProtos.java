package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationInfoProtos {
  public static final ProtoBufType WIFI_INFO = new ProtoBufType();
  public static final ProtoBufType PROFILE_INFO = new ProtoBufType();
  public static final ProtoBufType REQUEST_INFO = new ProtoBufType();
  public static final ProtoBufType LOCATION_MESSAGE = new ProtoBufType();
  public static final ProtoBufType locationInfoType = new ProtoBufType();

  static {
    WIFI_INFO
      .addElement(531, 1, null)
      .addElement(539, 2, null)
      .addElement(533, 3, null);
    PROFILE_INFO
      .addElement(548, 1, null)
      .addElement(548, 3, null)
      .addElement(539, 6, null)
      .addElement(539, 7, null);
    REQUEST_INFO
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(548, 5, null)
      .addElement(533, 6, null);
    LOCATION_MESSAGE
      .addElement(539, 1, LevelProtos.POINT)
      .addElement(548, 2, null)
      .addElement(533, 3, null)
      .addElement(531, 6, null)
      .addElement(533, 8, null)
      .addElement(533, 12, null)
      .addElement(533, 13, null);
  }
}
