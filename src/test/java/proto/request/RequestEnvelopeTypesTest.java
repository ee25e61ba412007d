package proto.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

import proto.schema.RouteTypes;
import protocol.types.EntityType;
import protocol.types.EntityInfoType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RequestEnvelopeTypesTest {

  @Test
  public void everyNestedTypeIsInitialisedBeforeItIsNested() {
    // Touching the envelope first must still find the route and request types in place.
    assertSame(RouteTypes.routeType, RequestEnvelopeTypes.envelopeHeaderType.getData(2));
    assertSame(RequestTypes.requestInfoType, RequestEnvelopeTypes.envelopeHeaderType.getData(3));
    assertSame(RequestTypes.requestStatusType, RequestEnvelopeTypes.envelopeResultType.getData(1));
    assertSame(EntityInfoType.type, EntityType.type.getData(2));
  }

  @Test
  public void anEnvelopeWithARouteReadsBackFromItsBytes() throws IOException {
    ProtoBuf route = new ProtoBuf(RouteTypes.routeType);
    route.setString(2, "route");
    ProtoBuf header = new ProtoBuf(RequestEnvelopeTypes.envelopeHeaderType);
    header.setProtoBuf(2, route);
    ProtoBuf body = new ProtoBuf(RequestEnvelopeTypes.envelopeBodyType);
    body.addProtoBuf(1, header);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    body.outputTo(out);
    ProtoBuf read = new ProtoBuf(RequestEnvelopeTypes.envelopeBodyType);
    read.parse(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("route", read.getProtoBuf(1, 0).getProtoBuf(2).getString(2));
    // Tag 4 starts from its default when the bytes leave it out.
    assertEquals(0L, read.getLong(4));
  }
}
