package geo;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.LayerSpec;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class TileBatchRequestTest {

  /** A layer that keeps the parameters the server sends for it, as the map layers do. */
  private static class SpecListener implements TileDataListener {
    final LayerSpec spec;

    SpecListener(LayerSpec spec) {
      this.spec = spec;
    }

    public void onData(String name, ProtoBuf[] params) {
      if (name.equals(spec.getName())) {
        spec.setData(params);
      }
    }

    public void onDone() {}

    public LayerSpec getLayer() {
      return spec;
    }
  }

  private static LayerSpec spec(String name, int minZoom) {
    ProtoBuf proto = new LayerSpec(name).toProto();
    proto.setInt(30, minZoom);
    return new LayerSpec(proto);
  }

  private static ProtoBuf write(LayerOptions options, int zoom) throws Exception {
    TileBatchRequest request = new TileBatchRequest(options);
    request.addTile(new CachedTile(TileRequest.create((byte) 8, 1, 2, ZoomLevel.of(zoom))));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    byte[] data = bytes.toByteArray();
    return new ProtoBuf(DrawCounters.TILE_REQUEST).parse(Arrays.copyOfRange(data, 4, data.length));
  }

  @Test
  public void layersAreRequestedOnlyWithinTheirZoomRange() throws Exception {
    LayerOptions options = new LayerOptions();
    options.addListener(new SpecListener(spec("near", 10)));
    options.addListener(new SpecListener(spec("far", 3)));

    ProtoBuf low = write(options, 5);
    assertEquals(1, low.getCount(2));
    assertEquals("far", low.getProtoBuf(2, 0).getString(21));

    assertEquals(2, write(options, 12).getCount(2));
  }

  @Test
  public void serverParametersAreSentBackWithTheLayer() throws Exception {
    LayerOptions options = new LayerOptions();
    options.addListener(new SpecListener(spec("transit", 0)));
    ProtoBuf response = new ProtoBuf(null);
    ProtoBuf layer = new ProtoBuf(null);
    layer.setString(11, "transit");
    ProtoBuf param = new ProtoBuf(null);
    param.setString(1, "v7");
    layer.addProtoBuf(13, param);
    response.addProtoBuf(1, layer);
    new TileBatchRequest(options).readLayers(response);

    ProtoBuf sent = write(options, 4).getProtoBuf(2, 0);
    assertEquals(1, sent.getCount(22));
    assertEquals("v7", new ProtoBuf(null).parse(sent.getBytes(22, 0)).getString(1));
  }
}
