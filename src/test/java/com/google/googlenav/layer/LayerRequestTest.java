package com.google.googlenav.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;

import geo.GeoPoint;
import geo.RouteRequest;
import geo.ZoomLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A layer request asks for the layer data of one tile around the map's center.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayerRequestTest {

  @Before
  public void setUp() {
    // The layer manager draws its transit icon through the formatter when first used.
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
  }

  private static ProtoBuf written(LayerRequest request) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    return ProtoBufUtil.readProtoBuf(DrawCounters.LAYER_REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  @Test
  public void requestCarriesViewCenterZoomTileAndGroup() throws Exception {
    RouteRequest view = new RouteRequest(new GeoPoint(37422000, -122084000), ZoomLevel.of(12), 0);

    ProtoBuf request = written(new LayerRequest(view, 5, 9, "transit"));

    assertEquals(57, new LayerRequest(view, 5, 9, "transit").getRequestType());
    assertEquals("transit", request.getString(3));
    ProtoBuf point = request.getProtoBuf(4);
    assertEquals(37422000, point.getProtoBuf(1).getInt(1));
    assertEquals(-122084000, point.getProtoBuf(1).getInt(2));
    assertEquals(5, point.getInt(2));
    assertEquals(9, point.getInt(3));
    assertEquals(12, point.getInt(4));
  }

  @Test
  public void requestWithoutGroupNameAsksForNone() throws Exception {
    RouteRequest view = new RouteRequest(new GeoPoint(0, 0), ZoomLevel.of(3), 0);

    assertFalse(written(new LayerRequest(view, 0, 0, "")).has(3));
    assertFalse(written(new LayerRequest(view, 0, 0, null)).has(3));
  }
}
