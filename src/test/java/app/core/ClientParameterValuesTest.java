package app.core;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import org.junit.Test;

/** The client parameter values read from a parameters message, with their scaling. */
public class ClientParameterValuesTest {

  @Test
  public void valuesAreReadAndScaledIncludingTheSubParameters() {
    ProtoBuf pb = new ProtoBuf(ClientParameters.CLIENT_PARAMETERS);
    pb.setInt(2, 1500000);
    pb.setInt(13, 4);
    pb.setInt(27, 150);
    ProtoBuf sub = new ProtoBuf(ClientParameters.SUB_PARAMETERS);
    sub.setInt(1, 12);
    pb.setProtoBuf(29, sub);

    ClientParameterValues values = new ClientParameterValues(pb);

    assertEquals(1.5, values.getMaxZoomScale(), 1e-9);
    assertEquals(4, values.getPanThreshold());
    assertEquals(1.5f, values.getDensity(), 1e-6f);
    assertEquals(12, values.getSubParameters().getPanThreshold());
  }

  @Test
  public void missingSubParametersGiveTheirDefaults() {
    // The empty set that ParameterManager starts with has no field 29.
    ClientParameterValues values =
        new ClientParameterValues(new ProtoBuf(ClientParameters.CLIENT_PARAMETERS));

    assertEquals(0, values.getSubParameters().getPanThreshold());
    assertEquals(0, values.getThresholdC());
  }
}
