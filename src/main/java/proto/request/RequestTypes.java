/*
 * Declares twelve protocol buffer schemas as static finals and builds them in one static block.
 * Later schemas embed earlier ones: the entry, reference and body schemas reuse the name, status
 * and info schemas. Those must be assigned first, since Java rejects reading a blank static final
 * before its assignment. The info and list schemas also embed RouteTypes.routeType, so first use
 * of this class initializes RouteTypes as well.
 */
package proto.request;

import proto.schema.RouteTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class RequestTypes {

  public static final ProtoBufType requestNameType;
  public static final ProtoBufType requestInfoType;
  public static final ProtoBufType requestParamType;
  public static final ProtoBufType requestStatusType;

  public static final ProtoBufType requestEntryType;
  public static final ProtoBufType requestOptionType;
  public static final ProtoBufType requestRefType;

  public static final ProtoBufType requestHeaderType;
  public static final ProtoBufType requestBodyType;
  public static final ProtoBufType requestListType;

  public static final ProtoBufType requestTokenType;
  public static final ProtoBufType requestFlagType;

  static {
  // Tag 1 defaults to an empty string, the only default in this schema; tags 2 to 5 have none.
  requestNameType = new ProtoBufType()
    .addElement(548, 1, "")
    .addElement(548, 2, null)
    .addElement(548, 3, null)
    .addElement(286, 4, null)
    .addElement(548, 5, null);

  // Tag 9 defaults to zero. Tag 6 embeds the route schema, so RouteTypes is initialized by the JVM
  // on this first read if it has not been already.
  requestInfoType = new ProtoBufType()
    .addElement(292, 1, null)
    .addElement(548, 2, null)
    .addElement(533, 3, null)
    .addElement(533, 4, null)
    .addElement(533, 5, null)
    .addElement(539, 6, RouteTypes.routeType)
    .addElement(536, 7, null)
    .addElement(533, 8, null)
    .addElement(542, 9, Boxes.boxLong(0L))
    .addElement(536, 10, null);

  requestParamType = new ProtoBufType()
    .addElement(292, 1, null)
    .addElement(533, 2, null);

  // Tags run from 1 to 8 and then jump to 100. This status schema is embedded by the entry,
  // reference and body schemas here and by the result schema in RequestEnvelopeTypes.
  requestStatusType = new ProtoBufType()
    .addElement(533, 1, null)
    .addElement(533, 2, null)
    .addElement(548, 3, null)
    .addElement(286, 4, null)
    .addElement(533, 5, null)
    .addElement(533, 6, null)
    .addElement(533, 7, null)
    .addElement(530, 8, null)
    .addElement(532, 100, null);


  // Embeds three schemas declared above; moving this block above requestNameType,
  // requestStatusType or requestInfoType would fail to compile.
  requestEntryType = new ProtoBufType()
    .addElement(275, 1, null)
    .addElement(283, 2, requestNameType)
    .addElement(539, 3, requestStatusType)
    .addElement(1051, 4, requestInfoType)
    .addElement(535, 5, null);

  // Tags 2 and 3 both default to zero but are declared with different kind codes.
  requestOptionType = new ProtoBufType()
    .addElement(286, 1, null)
    .addElement(533, 2, Boxes.boxLong(0L))
    .addElement(542, 3, Boxes.boxLong(0L))
    .addElement(533, 4, null);

  requestRefType = new ProtoBufType()
    .addElement(292, 1, null)
    .addElement(279, 2, null)
    .addElement(1051, 3, requestStatusType);

  requestHeaderType = new ProtoBufType()
    .addElement(548, 1, null)
    .addElement(275, 2, null)
    .addElement(1060, 3, null);

  // Each of the three tags embeds one schema built earlier in this block: header, info and status.
  requestBodyType = new ProtoBufType()
    .addElement(539, 1, requestHeaderType)
    .addElement(539, 2, requestInfoType)
    .addElement(539, 3, requestStatusType);

  // Tag 3 embeds the route schema, and tags 6 and 7 share a kind code with tag 3 of
  // requestHeaderType.
  requestListType = new ProtoBufType()
    .addElement(292, 1, null)
    .addElement(279, 2, null)
    .addElement(539, 3, RouteTypes.routeType)
    .addElement(533, 4, null)
    .addElement(533, 5, null)
    .addElement(1060, 6, null)
    .addElement(1060, 7, null);


  requestTokenType = new ProtoBufType()
    .addElement(1044, 1, null);

  requestFlagType = new ProtoBufType()
    .addElement(531, 1, null)
    .addElement(531, 2, null);
  }

}
