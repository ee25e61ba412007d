package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.MapRequestProtos;

import geo.GeoPoint;
import geo.RouteRequest;
import geo.ZoomLevel;
import maps.Bounds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A map request names the place it is about by the URI of the place's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapRequestTargetTest {

  private static ProtoBuf written(Bounds target) throws Exception {
    GeoPoint point = new GeoPoint(37422000, -122084000);
    MapRequest request = new MapRequest(3, "Home", null, point, target, false, 0,
        new RouteRequest(point, ZoomLevel.of(10), 0), 0, 0, null, null);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    return ProtoBufUtil.readProtoBuf(MapRequestProtos.REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  @Test
  public void targetLinkCarriesItsUri() throws Exception {
    ProtoBuf header = written(new Bounds(Uri.parse("http://example.com/place?cid=12")));

    assertEquals("http://example.com/place?cid=12", header.getProtoBuf(12).getString(1));
  }

  @Test
  public void requestWithoutTargetSendsNoLink() throws Exception {
    assertFalse(written(null).has(12));
  }
}
