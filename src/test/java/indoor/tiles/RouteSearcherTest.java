package indoor.tiles;

import static org.junit.Assert.assertEquals;

import com.google.android.maps.dalrorio.vector.Material;

import geo.Polyline;
import map.MapHost;
import mapdata.LabelFeature;
import mapmodel.GeoPoint;
import model.LayerSource;
import tiledata.LabelCollection;
import tiledata.MapContext;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** How a route is followed from one road segment to the next through the tiles held in memory. */
public class RouteSearcherTest {

  /** A road segment as a decoded tile lists it. */
  private static class Road extends LabelFeature implements MapContext {
    Road(int roadClass, String key, int... xy) {
      super(null, Polyline.fromPoints(new GeoPoint(xy[0], xy[1]), new GeoPoint(xy[2], xy[3])),
          null, null, 1, new Object[] {key}, roadClass, 0, 0, new int[0]);
    }

    @Override
    public int getType() {
      return 0;
    }

    @Override
    public int getRank() {
      return 0;
    }
  }

  /** Serves one tile holding the given features for every tile asked for from memory. */
  private static TileStore storeOf(final MapContext... features) {
    final LabelCollection tile = new LabelCollection() {
      @Override public Material getTileType() { return null; }
      @Override public int getFeatureCount() { return features.length; }
      @Override public MapContext getFeature(int index) { return features[index]; }
      @Override public boolean isPartial() { return false; }
      @Override public MapHost getHost() { return null; }
      @Override public boolean exceedsLimit() { return false; }
    };
    return new TileStore() {
      @Override public LayerSource fetchTile(MapHost forCoords, boolean allowNetworkAccess) {
        return tile;
      }
      @Override public void requestTile(MapHost coords, TileListener listener) {}
      @Override public void cancelRequest(MapHost coords, TileListener listener) {}
      @Override public void addListener(TileStoreListener tsl) {}
      @Override public void removeListener(TileStoreListener listener) {}
      @Override public void clear() {}
      @Override public void pause() {}
      @Override public void resume() {}
      @Override public void close() {}
      @Override public void setLocale(Locale locale) {}
      @Override public long getLastUpdate() { return 0; }
      @Override public long getTimestamp() { return 0; }
      @Override public Material getProjection() { return null; }
    };
  }

  @Test
  public void walkContinuesOnConnectedSegmentsOfTheSameRoadClass() {
    Road first = new Road(3, "a", 0, 0, 1000, 0);
    Road next = new Road(3, "a", 1000, 0, 2000, 0);
    Road far = new Road(3, "b", 2000, 0, 3000, 0);
    RouteSearcher searcher = new RouteSearcher(storeOf(first, next, far));
    float east = first.getGeometry().getSegmentBearing(0);

    // The segment that crosses the distance is kept; the one without a shared key is not reached.
    List route = searcher.walkAlong(first, east, 1500, 50);
    assertEquals(Arrays.asList(first, next), route);

    // Another road class does not continue the route.
    Road otherClass = new Road(4, "a", 1000, 0, 2000, 0);
    route = new RouteSearcher(storeOf(first, otherClass)).walkAlong(first, east, 1500, 50);
    assertEquals(Arrays.asList(first), route);
  }

  @Test
  public void segmentEnteredAtItsEndIsFollowedBackwards() {
    Road first = new Road(3, "a", 0, 0, 1000, 0);
    Road reversed = new Road(3, "a", 2000, 0, 1000, 0);
    Road beyond = new Road(3, "c", 2000, 0, 3000, 0);
    RouteSearcher searcher = new RouteSearcher(storeOf(first, reversed, beyond));

    List route = searcher.walkAlong(first, first.getGeometry().getSegmentBearing(0), 2500, 50);

    assertEquals(Arrays.asList(first, reversed), route);
  }
}
