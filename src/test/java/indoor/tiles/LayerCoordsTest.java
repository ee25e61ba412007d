package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import map.MapHost;
import model.LayerParams;
import model.MapTransform;
import org.junit.Test;

public class LayerCoordsTest {

  private static LayerParams layer() {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setString(1, "transit");
    return new LayerParams(proto);
  }

  @Test
  public void cacheKeysMatchOnlyForTheSameLayerObject() {
    LayerParams layer = layer();
    MapHost tile = new MapHost(10, 300, 400);
    LayerCoords a = new LayerCoords(tile, layer);
    assertEquals(a, new LayerCoords(new MapHost(10, 300, 400), layer));
    assertEquals(a.hashCode(), new LayerCoords(tile, layer).hashCode());

    // A layer with the same content is still another layer.
    assertNotEquals(a, new LayerCoords(tile, layer()));
    // Plain coordinates are not a layer key.
    assertNotEquals(a, tile);
  }

  @Test
  public void transformKeepsTheLayer() {
    LayerParams layer = layer();
    LayerCoords coords = new LayerCoords(new MapHost(10, 300, 400), layer);
    MapTransform parent = new MapTransform() {
      public MapHost apply(int zoom, int x, int y) {
        return new MapHost(zoom - 1, x / 2, y / 2);
      }
    };

    MapHost moved = coords.transform(parent);
    assertEquals(new LayerCoords(new MapHost(9, 150, 200), layer), moved);
    assertSame(layer, ((LayerCoords) moved).getLayer());
  }
}
