package com.google.googlenav.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.Buffer4;

import org.junit.Test;

/**
 * A layer spec reads the layer proto in the layout that the search layer writes for a tracked
 * place's route layer, and a saved spec reads back the same.
 */
public class LayerSpecTest {

  /** The proto as SearchLayer.buildRouteLayer writes it, sent over the wire and read back. */
  private static ProtoBuf routeLayerProto() throws Exception {
    ProtoBuf proto = new ProtoBuf(Buffer4.LAYER_TYPE);
    proto.setString(2, "Bus 12");
    proto.setString(3, "Bus 12");
    proto.setString(1, "msid:42");
    proto.setBool(16, true);
    proto.setInt(5, 0);
    return new ProtoBuf(Buffer4.LAYER_TYPE).parse(proto.toByteArray());
  }

  @Test
  public void routeLayerIsLiveUnderItsId() throws Exception {
    LayerSpec spec = new LayerSpec(routeLayerProto());

    assertEquals("msid:42", spec.getName());
    assertEquals("Bus 12", spec.getTitle());
    assertEquals(0, spec.getDefaultIndex());
    assertTrue(spec.isLive());
    assertFalse(spec.isOpaque());
    assertFalse(spec.isHidden());
  }

  @Test
  public void clientSpecIsNeitherLiveNorOpaque() {
    LayerSpec spec = new LayerSpec("s");

    assertFalse(spec.isLive());
    assertFalse(spec.isOpaque());
    assertEquals(-1L, spec.getId());
  }

  @Test
  public void savedSpecReadsBackLive() throws Exception {
    LayerSpec saved = new LayerSpec(routeLayerProto());

    LayerSpec restored = new LayerSpec(new ProtoBuf(Buffer4.LAYER_TYPE)
        .parse(saved.toProto().toByteArray()));

    assertEquals("msid:42", restored.getName());
    assertTrue(restored.isLive());
    assertEquals(0, restored.getDefaultIndex());
  }
}
