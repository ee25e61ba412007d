package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.LayerInfoProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayerInfoTest {

  @Test
  public void layerWithoutOwnRangeFollowsItsInfo() throws Exception {
    Layer layer = new Layer(RuntimeEnvironment.getApplication(), "old", "label", false, false,
        0, false, 0);
    assertFalse(layer.isVisibleAtZoom(12f));

    ProtoBuf info = new ProtoBuf(LayerInfoProto.LAYER);
    info.setString(1, "traffic");
    info.setFloat(4, 8f);
    info.setFloat(5, 15f);
    layer.loadFromProto(new ProtoBuf(LayerInfoProto.LAYER).parse(info.toByteArray()));

    assertEquals("traffic", layer.getName());
    assertEquals("traffic", layer.getLayerInfo().getId());
    assertTrue(layer.isVisibleAtZoom(15f));
    assertFalse(layer.isVisibleAtZoom(15.5f));
    assertFalse(layer.isVisibleAtZoom(7.9f));

    // A range of the layer's own overrides the info's.
    layer.setZoomRange(16f, 20f);
    assertTrue(layer.isVisibleAtZoom(18f));
  }

  @Test
  public void infoWithoutBoundsShowsAtEveryZoom() {
    ProtoBuf info = new ProtoBuf(LayerInfoProto.LAYER);
    info.setString(1, "all");
    Layer layer = new Layer(RuntimeEnvironment.getApplication(), "all", "label", false, false,
        0, false, 0);
    layer.loadFromProto(info);
    assertTrue(layer.isVisibleAtZoom(2f));
    assertTrue(layer.isVisibleAtZoom(21f));
    assertFalse(layer.getLayerInfo().hasExpiration());
  }
}
