package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mapmodel.GeoPoint;

import org.junit.Test;

public class TapSelectorTest {

  /** A map item at a fixed distance from every tap. */
  private static MapAnimation itemAt(final int distance) {
    return (MapAnimation) Proxy.newProxyInstance(MapAnimation.class.getClassLoader(),
        new Class[] {MapAnimation.class}, (proxy, method, args) -> {
          if (method.getName().equals("applyZoom")) {
            return distance;
          }
          if (method.getName().equals("hashCode")) {
            return System.identityHashCode(proxy);
          }
          if (method.getName().equals("equals")) {
            return proxy == args[0];
          }
          return null;
        });
  }

  /** Offers its items to the selector and records which one was chosen. */
  private static class Marker extends MapMarker {
    final List<MapAnimation> items;
    final List<MapAnimation> chosen = new ArrayList<MapAnimation>();

    Marker(MapAnimation... items) {
      super(null);
      this.items = Arrays.asList(items);
      setClickListener((overlay, item) -> {
        assertSame(this, overlay);
        chosen.add(item);
      });
    }

    @Override
    public void draw(GlRenderState state, MapCamera camera, RenderContext context) {
    }

    @Override
    public int getLayerOrder() {
      return 0;
    }

    @Override
    public void addSelectableItems(List found, float x, float y, GeoPoint point,
        MapCamera camera, int maxDistance) {
      for (MapAnimation item : items) {
        int distance = item.applyZoom(x, y, point, camera);
        if (distance < maxDistance) {
          found.add(new SelectableItem(item, this, distance));
        }
      }
    }
  }

  private final MapCamera camera = new MapCamera(MapCamera.DEFAULT_POSITION, 480, 800, 1f);

  @Test
  public void repeatedTapsOnOneSpotCycleThroughTheItemsThere() {
    MapAnimation near = itemAt(10);
    MapAnimation far = itemAt(20);
    Marker marker = new Marker(far, near);
    List markers = Arrays.asList(marker);
    TapSelector selector = new TapSelector();

    assertTrue(selector.select(100, 100, null, camera, markers));
    assertTrue(selector.select(101, 100, null, camera, markers));
    assertTrue(selector.select(100, 101, null, camera, markers));
    assertEquals(Arrays.asList(near, far, near), marker.chosen);
  }

  @Test
  public void aTapFarFromTheLastOneStartsOverAndItemsOutOfReachAreLeftOut() {
    MapAnimation near = itemAt(10);
    MapAnimation outOfReach = itemAt(30 * 30);
    Marker marker = new Marker(near, outOfReach);
    List markers = Arrays.asList(marker);
    TapSelector selector = new TapSelector();

    assertTrue(selector.select(100, 100, null, camera, markers));
    assertTrue(selector.select(300, 300, null, camera, markers));
    assertEquals(Arrays.asList(near, near), marker.chosen);

    Marker empty = new Marker(outOfReach);
    assertFalse(new TapSelector().select(100, 100, null, camera, Arrays.asList(empty)));
    assertTrue(empty.chosen.isEmpty());
  }
}
