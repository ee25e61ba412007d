package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The client parameters that the server sends, and the request for them. The parameter sets
 * declare a default for every field, 0 or false, which answers until a set from the server or a
 * saved one is read; the navigation parameters that match fixes to a transit route (distances in
 * meters, speeds in meters a second and fractions, as RouteMatcher and MatchCandidate read them)
 * default to values of this build's own, as a float's bits, since the code names none. A request
 * names the sets it asks for (1), the values that the client reports about itself (2, a key and a
 * value each) and the value types it can read (3).
 */
public class ClientParameters {
  public static final ProtoBufType SUB_PARAMETERS = new ProtoBufType();
  public static final ProtoBufType CLIENT_PARAMETERS = new ProtoBufType();
  public static final ProtoBufType PARAMETERS_RESPONSE = new ProtoBufType();
  public static final ProtoBufType NAVIGATION_PARAMETERS = new ProtoBufType();
  public static final ProtoBufType OFFER_PARAMETERS = new ProtoBufType();
  public static final ProtoBufType GENERAL_PARAMETERS = new ProtoBufType();
  public static final ProtoBufType CLIENT_PARAM = new ProtoBufType();
  public static final ProtoBufType PARAMETER_SET = new ProtoBufType();
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  /**
   * The zoom tables (field 7 of a parameters response): a table per map material (1), each with
   * the material's id (1), its regions (2) and the zoom that holds outside them (3); a region is
   * a box of model x/y bounds (1 to 4) and the lowest zoom its tiles need (5). The numbers inside
   * these three messages are this build's own choice, since the code names none.
   */
  public static final ProtoBufType ZOOM_TABLES = new ProtoBufType();
  public static final ProtoBufType ZOOM_TABLE = new ProtoBufType();
  public static final ProtoBufType ZOOM_REGION = new ProtoBufType();

  static {
    Long zero = Long.valueOf(0L);
    ZOOM_REGION
      .addElement(533, 1, zero)
      .addElement(533, 2, zero)
      .addElement(533, 3, zero)
      .addElement(533, 4, zero)
      .addElement(533, 5, zero);
    ZOOM_TABLE
      .addElement(533, 1, zero)
      .addElement(1051, 2, ZOOM_REGION)
      .addElement(533, 3, zero);
    ZOOM_TABLES
      .addElement(1051, 1, ZOOM_TABLE);
    SUB_PARAMETERS
      .addElement(533, 1, zero);
    CLIENT_PARAMETERS
      .addElement(533, 1, zero)
      .addElement(533, 2, zero)
      .addElement(533, 3, zero)
      .addElement(533, 4, zero)
      .addElement(533, 5, zero)
      .addElement(533, 6, zero)
      .addElement(533, 7, zero)
      .addElement(533, 8, zero)
      .addElement(533, 9, zero)
      .addElement(533, 10, zero)
      .addElement(533, 11, zero)
      .addElement(533, 12, zero)
      .addElement(533, 13, zero)
      .addElement(533, 14, zero)
      .addElement(533, 16, zero)
      .addElement(533, 17, zero)
      .addElement(533, 18, zero)
      .addElement(533, 19, zero)
      .addElement(533, 20, zero)
      .addElement(533, 21, zero)
      .addElement(533, 22, zero)
      .addElement(533, 23, zero)
      .addElement(533, 24, zero)
      .addElement(536, 25, ProtoBuf.FALSE)
      .addElement(533, 26, zero)
      .addElement(533, 27, zero)
      .addElement(533, 28, zero)
      .addElement(539, 29, SUB_PARAMETERS)
      .addElement(533, 30, zero)
      .addElement(536, 31, ProtoBuf.FALSE)
      .addElement(533, 32, zero)
      .addElement(536, 33, ProtoBuf.FALSE)
      .addElement(536, 34, ProtoBuf.FALSE)
      .addElement(536, 35, ProtoBuf.FALSE)
      .addElement(533, 36, zero)
      .addElement(533, 37, zero)
      .addElement(533, 38, zero);
    PARAMETERS_RESPONSE
      .addElement(531, 2, null)
      .addElement(539, 3, CLIENT_PARAMETERS)
      .addElement(539, 7, ZOOM_TABLES);
    NAVIGATION_PARAMETERS
      .addElement(533, 1, zero)
      .addElement(533, 2, zero)
      .addElement(533, 3, zero)
      .addElement(533, 4, floatBits(25f))
      .addElement(533, 5, floatBits(25f))
      .addElement(533, 6, zero)
      .addElement(533, 7, floatBits(30f))
      .addElement(533, 8, floatBits(50f))
      .addElement(533, 9, floatBits(0.1f))
      .addElement(533, 10, floatBits(10f))
      .addElement(533, 11, floatBits(0.25f))
      .addElement(533, 12, floatBits(50f))
      .addElement(533, 13, floatBits(200f))
      .addElement(533, 14, zero)
      .addElement(533, 15, zero)
      .addElement(533, 16, zero)
      .addElement(533, 17, zero)
      .addElement(533, 18, zero)
      .addElement(533, 19, zero)
      .addElement(533, 20, zero)
      .addElement(533, 21, zero)
      .addElement(533, 22, zero)
      .addElement(533, 23, zero)
      .addElement(533, 24, floatBits(4f))
      .addElement(533, 25, zero)
      .addElement(533, 26, floatBits(0.1f))
      .addElement(533, 27, floatBits(30f))
      .addElement(533, 28, floatBits(100f))
      .addElement(533, 29, zero);
    OFFER_PARAMETERS
      .addElement(533, 1, zero)
      .addElement(531, 2, zero)
      .addElement(533, 3, zero)
      .addElement(533, 4, zero)
      .addElement(531, 5, zero);
    GENERAL_PARAMETERS
      .addElement(536, 1, ProtoBuf.FALSE)
      .addElement(536, 2, ProtoBuf.FALSE)
      .addElement(536, 3, ProtoBuf.TRUE)
      .addElement(533, 4, zero)
      .addElement(536, 5, ProtoBuf.FALSE)
      .addElement(531, 6, zero)
      .addElement(531, 7, zero)
      .addElement(531, 8, zero)
      .addElement(531, 9, zero)
      .addElement(533, 10, zero)
      .addElement(539, 11, OFFER_PARAMETERS);
    CLIENT_PARAM
      .addElement(533, 1, null)
      .addElement(533, 2, null);
    PARAMETER_SET
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(539, 9, NAVIGATION_PARAMETERS)
      .addElement(539, 10, GENERAL_PARAMETERS);
    REQUEST
      .addElement(1051, 1, PARAMETER_SET)
      .addElement(1051, 2, CLIENT_PARAM)
      .addElement(1045, 3, null);
    RESPONSE
      .addElement(1051, 1, PARAMETER_SET);
  }

  private static Long floatBits(float value) {
    return Long.valueOf(Float.floatToIntBits(value));
  }
}
