package proto.schema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationRequestProtos {
  public static final ProtoBufType LOCATION_REQUEST = new ProtoBufType();
  public static final ProtoBufType LOCATION_REPORT = new ProtoBufType();

  static {
    LOCATION_REQUEST
      .addElement(539, 1, LocationInfoProtos.PROFILE_INFO)
      .addElement(1051, 2, LocationInfoProtos.REQUEST_INFO)
      .addElement(1051, 4, LOCATION_REPORT);
    LOCATION_REPORT
      .addElement(539, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null)
      .addElement(1051, 4, null)
      .addElement(548, 18, null);
  }
}
