package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceListProtoTypes {
  public static final ProtoBufType LIST_REQUEST = new ProtoBufType();

  static {
    LIST_REQUEST
      .addElement(548, 1, null)
      .addElement(539, 2, null)
      .addElement(536, 4, null)
      .addElement(548, 5, null)
      .addElement(531, 6, null)
      .addElement(539, 10, null);
  }
}
