package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import geo.Polyline;
import java.util.Arrays;
import java.util.HashSet;
import map.MapHost;
import mapmodel.FeatureIterator;
import mapmodel.GeoPoint;
import mapmodel.LabelStyle;
import mapmodel.MapContext;
import mapmodel.RouteFeature;
import org.junit.Test;
import tiledata.LabelCollection;

public class StrokeRendererTest {

  private static final LabelStyle STYLE = new LabelStyle() {
    @Override
    public int getStrokeCount() {
      return 1;
    }

    @Override
    public Stroke getStroke(int index) {
      return new Stroke() {
        @Override
        public float getWidth() {
          return 4f;
        }

        @Override
        public int getColor() {
          return 0xff3366cc;
        }

        @Override
        public boolean isBridge() {
          return false;
        }

        @Override
        public boolean isTunnel() {
          return false;
        }
      };
    }
  };

  private static RouteFeature route(final int[] entities, GeoPoint... points) {
    final Polyline line = Polyline.fromPoints(points);
    return new RouteFeature() {
      @Override public Polyline getPolyline() { return line; }
      @Override public LabelStyle getStyle() { return STYLE; }
      @Override public boolean isForward() { return true; }
      @Override public int getWidthLevel() { return 2; }
      @Override public int[] getEntityIndices() { return entities; }
      @Override public int getType() { return 2; }
      @Override public int getRank() { return 0; }
    };
  }

  private static final MapContext AREA = new MapContext() {
    @Override public int[] getEntityIndices() { return new int[0]; }
    @Override public int getType() { return 8; }
    @Override public int getRank() { return 0; }
  };

  private static LabelCollection tile(final MapHost host, final MapContext... features) {
    return new LabelCollection() {
      @Override public Material getTileType() { return Material.BASE; }
      @Override public int getFeatureCount() { return features.length; }
      @Override public tiledata.MapContext getFeature(int index) { return features[index]; }
      @Override public boolean isPartial() { return false; }
      @Override public MapHost getHost() { return host; }
      @Override public boolean exceedsLimit() { return false; }
    };
  }

  @Test
  public void takesTheLeadingRoutesAndTheirNames() {
    MapHost host = new MapHost(14, 8200, 8100);
    GeoPoint c = host.getCenter();
    MapContext first = route(new int[] {0},
        c, new GeoPoint(c.getX() + 500, c.getY()), new GeoPoint(c.getX() + 500, c.getY() + 700));
    // Index 5 lies outside the names and -1 names nothing; neither adds a name.
    MapContext second = route(new int[] {1, 5, -1},
        c, new GeoPoint(c.getX(), c.getY() - 900));
    FeatureIterator features = new FeatureIterator(tile(host, first, second, AREA, first));

    StrokeRenderer stroke = StrokeRenderer.createStroke(host, new String[] {"A", "B"}, features);

    assertEquals(new HashSet(Arrays.asList("A", "B")), stroke.getKeys());
    // The iterator is left on the first feature that is not a route.
    assertSame(AREA, features.peek());
  }
}
