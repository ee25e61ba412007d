package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

/**
 * Message types of the indoor building request, with the fields that their callers read and
 * write: the request names the building id, the response holds a status and the building data.
 */
public class GlTransforms {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  /**
   * The building data of a response. The code names no field numbers for it, so the numbers of
   * BUILDING and LEVEL are this build's own choice: the levels, and the index of the level shown
   * first.
   */
  public static final ProtoBufType BUILDING = new ProtoBufType();
  /** One level: its id, its number in thousandths, and the ids of the buildings it belongs to. */
  public static final ProtoBufType LEVEL = new ProtoBufType();

  public static final int BUILDING_LEVEL = 1;
  public static final int BUILDING_DEFAULT_LEVEL = 2;
  public static final int LEVEL_ID = 1;
  public static final int LEVEL_NUMBER_E3 = 2;
  public static final int LEVEL_BUILDING_ID = 3;

  static {
    REQUEST
      .addElement(537, 1, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, BUILDING);
    BUILDING
      .addElement(1051, BUILDING_LEVEL, LEVEL)
      .addElement(533, BUILDING_DEFAULT_LEVEL, Boxes.boxInt(-1));
    LEVEL
      .addElement(537, LEVEL_ID, null)
      .addElement(533, LEVEL_NUMBER_E3, null)
      .addElement(1049, LEVEL_BUILDING_ID, null);
  }
}
