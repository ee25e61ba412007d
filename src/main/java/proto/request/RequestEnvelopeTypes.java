/*
 * Builds five protocol buffer schemas in one static block. Each addElement call gives a kind code,
 * a field tag, and either a nested schema or a default value. The wrapper embeds the item, the
 * item embeds the body, and the body embeds the header, so each must be assigned before the next
 * one reads it.
 */
package proto.request;

import proto.schema.RouteTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.Boxes;

public class RequestEnvelopeTypes {

  public static final ProtoBufType envelopeHeaderType;
  public static final ProtoBufType envelopeBodyType;
  public static final ProtoBufType envelopeItemType;
  public static final ProtoBufType envelopeWrapperType;
  public static final ProtoBufType envelopeResultType;

  static {
  // Reading RequestTypes fields here runs the RequestTypes static initializer first, which in turn
  // initializes RouteTypes.
  envelopeHeaderType = new ProtoBufType()
    .addElement(539, 1, RequestTypes.requestNameType)
    .addElement(539, 2, RouteTypes.routeType)
    .addElement(1051, 3, RequestTypes.requestInfoType)
    .addElement(539, 4, RequestTypes.requestOptionType)
    .addElement(1051, 5, RequestTypes.requestParamType)
    .addElement(531, 6, null)
    .addElement(533, 7, null);

  // Tag 4 defaults to zero; tags 5 to 10 share one kind code and have no defaults.
  envelopeBodyType = new ProtoBufType()
    .addElement(1051, 1, envelopeHeaderType)
    .addElement(535, 2, null)
    .addElement(548, 3, null)
    .addElement(533, 4, Boxes.boxLong(0L))
    .addElement(548, 5, null)
    .addElement(548, 6, null)
    .addElement(548, 7, null)
    .addElement(548, 8, null)
    .addElement(548, 9, null)
    .addElement(548, 10, null);

  // Tag 2 is declared with a default of -1, next to the body embedded at tag 1.
  envelopeItemType = new ProtoBufType()
    .addElement(283, 1, envelopeBodyType)
    .addElement(531, 2, Boxes.boxLong(-1L));

  envelopeWrapperType = new ProtoBufType()
    .addElement(1051, 1, envelopeItemType);

  // Embeds RequestTypes.requestStatusType at tag 1.
  envelopeResultType = new ProtoBufType()
    .addElement(283, 1, RequestTypes.requestStatusType)
    .addElement(531, 2, null);
  }
}
