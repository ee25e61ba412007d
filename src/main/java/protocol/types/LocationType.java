package protocol.types;

import shared.SharedProtoTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class LocationType {
  /**
   * Tag 4 starts from the default value Boxes.boxLong(0L); every other field has no default.
   */
  public static final ProtoBufType type = new ProtoBufType()
      .addElement(292, 1, null)
      .addElement(548, 2, null)
      .addElement(1054, 3, null)
      .addElement(542, 4, Boxes.boxLong(0L))
      .addElement(548, 5, null)
      .addElement(548, 6, null)
      .addElement(530, 8, null)
      .addElement(539, 15, SharedProtoTypes.type);

}
