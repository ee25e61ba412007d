package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mapmodel.GeoPoint;

import org.junit.Test;

public class FeatureOverlayTest {

  private static final GeoPoint TARGET = new GeoPoint(1 << 20, 1 << 21);

  /** 64 model units a pixel; TARGET shows at (200, 300). */
  private final MapCamera camera =
      new MapCamera(new CameraPosition(TARGET, 15f, 0f, 0f, 0f), 400, 600, 2f);

  private static FeatureItem item(String key, int pixelsEast) {
    return new FeatureItem(new GeoPoint(TARGET.getX() + 64 * pixelsEast, TARGET.getY()),
        null, null, 0, 0, key, null, false);
  }

  private List<MapAnimation> tap(FeatureOverlay overlay, float x, float y) {
    final List<MapAnimation> chosen = new ArrayList<MapAnimation>();
    overlay.setClickListener((marker, item) -> chosen.add(item));
    new TapSelector().select(x, y, null, camera, Arrays.asList(overlay));
    return chosen;
  }

  @Test
  public void aTapPicksTheNearestItemAndPassesOverUnselectableOnes() {
    FeatureOverlay overlay = new FeatureOverlay(0);
    FeatureItem center = item("center", 0);
    FeatureItem east = item("east", 10);
    overlay.addItem(center);
    overlay.addItem(east);

    assertEquals(Arrays.asList(east), tap(overlay, 209, 300));

    east.setSelectable(false);
    assertEquals(Arrays.asList(center), tap(overlay, 209, 300));
  }

  @Test
  public void removeItemsDropsWhatTheFilterAcceptsAndKeepsTheRest() {
    FeatureOverlay overlay = new FeatureOverlay(0);
    FeatureItem kept = item("kept", 0);
    overlay.addItem(kept);
    overlay.addItem(item("stale", 5));

    overlay.removeItems(item -> item.getKey().equals("stale"), true);

    assertSame(kept, overlay.getItem("kept"));
    assertNull(overlay.getItem("stale"));
  }

  @Test
  public void itemsOrderByRankThenFromNorthToSouth() {
    FeatureItem north = new FeatureItem(new GeoPoint(0, 100), null, null, 0, 0, "n", null, false);
    FeatureItem south = new FeatureItem(new GeoPoint(0, 50), null, null, 0, 0, "s", null, false);
    FeatureItem ranked = new FeatureItem(new GeoPoint(0, 0), null, null, 0, 0, "r", null, false) {
      @Override
      public int getRank() {
        return 1;
      }
    };
    List<FeatureItem> items = new ArrayList<FeatureItem>(Arrays.asList(ranked, south, north));
    java.util.Collections.sort((List) items);
    assertEquals(Arrays.asList(north, south, ranked), items);
  }
}
