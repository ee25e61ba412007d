package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceStarDetailProto {
  public static final ProtoBufType STAR_INDEX = new ProtoBufType();
  public static final ProtoBufType STAR_DETAILS = new ProtoBufType();
  public static final ProtoBufType STAR_INDEX_ENTRY = new ProtoBufType();
  public static final ProtoBufType STAR_PAYLOAD = new ProtoBufType();

  static {
    STAR_INDEX
      .addElement(1051, 1, STAR_INDEX_ENTRY);
    STAR_DETAILS
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, STAR_PAYLOAD)
      .addElement(536, 4, null);
    STAR_INDEX_ENTRY
      .addElement(531, 1, null)
      .addElement(548, 2, null);
    STAR_PAYLOAD
      .addElement(539, 1, null);
  }
}
