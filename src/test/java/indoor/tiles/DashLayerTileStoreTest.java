package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.util.Locale;

import map.MapHost;
import mapmodel.GeoPoint;
import model.Label;
import model.LayerParams;
import model.LayerSource;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tiledata.LabelCollection;

/** Label tiles of a data layer: the request the store sends and the labels it keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DashLayerTileStoreTest {
  private final RecordingQueue queue = new RecordingQueue();
  private final TileListener listener = new TileListener() {
    @Override
    public void onTileLoaded(MapHost coords, int status, LayerSource data) {
    }
  };
  private DashLayerTileStore store;
  private LayerCoords coords;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    store = new DashLayerTileStore(queue, 10, Locale.US, null);
    ProtoBuf info = new ProtoBuf(null);
    info.setString(1, "transit");
    info.addString(6, "lang");
    info.addString(6, "en");
    coords = new LayerCoords(new MapHost(10, 3, 4), new LayerParams(info));
  }

  /** A label answer: status, category with the text and icon field, and the point. */
  private static ProtoBuf label(int status, GeoPoint point, String text) {
    ProtoBuf category = new ProtoBuf(null);
    category.setString(2, "42");
    category.setString(3, text);
    category.setInt(7, 127);
    ProtoBuf where = new ProtoBuf(null);
    where.setInt(1, point.getX() + (1 << 29));
    where.setInt(2, (1 << 29) - point.getY());
    where.setInt(3, 23);
    ProtoBuf location = new ProtoBuf(null);
    location.setProtoBuf(31, where);
    location.setInt(34, 5);
    ProtoBuf label = new ProtoBuf(null);
    label.setInt(1, status);
    label.addProtoBuf(2, category);
    label.addProtoBuf(3, location);
    return label;
  }

  @Test
  public void onlyLayerCoordinatesAreAccepted() {
    try {
      store.requestTile(new MapHost(10, 3, 4), listener);
      fail();
    } catch (ClassCastException expected) {
    }
    store.close();
  }

  @Test
  public void requestNamesTheLayerItsParametersAndTheTiles() throws Exception {
    store.requestTile(coords, listener);
    ProtoBuf request = ((LayerTileCache) queue.awaitFirst()).buildProto();

    assertEquals(128, request.getInt(1));
    assertEquals("transit", request.getProtoBuf(2).getString(21));
    ProtoBuf param = request.getProtoBuf(2).getProtoBuf(22, 0);
    assertEquals("lang", param.getString(1));
    assertEquals("en", param.getString(2));
    ProtoBuf tile = request.getProtoBuf(3, 0);
    assertEquals(3, tile.getInt(2));
    assertEquals(4, tile.getInt(3));
    assertEquals(10, tile.getInt(4));
    store.close();
  }

  @Test
  public void tileKeepsTheLabelsInsideItWithTheirTexts() throws Exception {
    store.requestTile(coords, listener);
    LayerTileCache batch = (LayerTileCache) queue.awaitFirst();
    GeoPoint inside = coords.getCenter();
    GeoPoint outside = new MapHost(10, 5, 4).getCenter();
    ProtoBuf answer = new ProtoBuf(null);
    answer.addProtoBuf(3, label(0, inside, "Stop A"));
    answer.addProtoBuf(3, label(0, outside, "Stop B"));
    answer.addProtoBuf(3, label(1, inside, "Stop C"));
    batch.tileBufs[0] = answer;

    LabelCollection tile = (LabelCollection) batch.getTile(0);
    assertEquals(1, tile.getFeatureCount());
    Label label = (Label) tile.getFeature(0);
    assertEquals("42", label.getFeature().getId());
    assertEquals(inside.getX(), label.getPosition().getX());
    store.close();
  }

  @Test
  public void answerIsKeptOnlyWhenItHoldsOneEntryPerTile() throws Exception {
    store.requestTile(coords, listener);
    LayerTileCache batch = (LayerTileCache) queue.awaitFirst();
    ProtoBuf tile = new ProtoBuf(null);
    tile.addProtoBuf(3, label(0, coords.getCenter(), "Stop A"));

    assertTrue(batch.read(answer(tile, new ProtoBuf(null))));
    assertNull(batch.getTile(0));
    assertTrue(batch.read(answer(tile)));
    assertEquals(1, ((LabelCollection) batch.getTile(0)).getFeatureCount());
    store.close();
  }

  private static DataInputStream answer(ProtoBuf... tiles) throws Exception {
    ProtoBuf response = new ProtoBuf(DrawCounters.RESPONSE);
    for (ProtoBuf tile : tiles) {
      response.addProtoBuf(2, tile);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }
}
