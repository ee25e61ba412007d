package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.Material;

import directions2.DirectionsStep;
import directions2.Place;
import directions2.RouteProgress;
import directions2.StepParams;
import directions2.Trip;
import geo.Polyline;
import indoor.tiles.Callback;
import indoor.tiles.RouteTileLayer;
import indoor.tiles.TileListener;
import map.MapHost;
import mapmodel.GeoPoint;
import route.RouteState;
import settings.LocationController;
import tiles.RequestPriority;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Route tiles fetched ahead of the driver for offline rerouting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TilePrefetcherTest {
  private final List<Object[]> loads = new ArrayList<Object[]>();
  private RouteTileLayer layer;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    layer = new RouteTileLayer(new LocationController(), Material.ROUTE_LAYER, Locale.US, null,
        null) {
      @Override
      public Callback createLoader(MapHost coords, TileListener listener,
          RequestPriority priority, boolean allowNetworkFetch) {
        synchronized (loads) {
          loads.add(new Object[] {coords, priority});
          loads.notifyAll();
        }
        return null;
      }
    };
  }

  private static DirectionsStep step(int point, int index) {
    StepParams p = new StepParams(new GeoPoint(point * 100, 0), 1, 0, 0, point, 0, 0, 1f, 1f,
        "", "", "", "", new ArrayList(), new ArrayList(), new ArrayList());
    return DirectionsStep.create(p, index, 0, 0);
  }

  @Test
  public void changedRouteLoadsTheTilesAroundItsFirstStepAtPrefetchPriority() throws Exception {
    Polyline line = Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(100, 0));
    Trip trip = Trip.create(1, 0, new Place((String) null, new geo.GeoPoint(0, 0), null, "a"),
        new Place((String) null, new geo.GeoPoint(0, 1), null, "b"),
        new DirectionsStep[] {step(0, 0), step(1, 1)}, line, "t", 0, null, 0, null);
    TilePrefetcher prefetcher = new TilePrefetcher(layer, new RouteStepIterator());
    prefetcher.onRouteChanged(new RouteProgress(new RouteState(new Trip[] {trip}, 0, null, 0),
        trip.findNearestMatch(new GeoPoint(50, 0), 50), true, 0, 0));

    synchronized (loads) {
      long end = System.currentTimeMillis() + 5000;
      while (loads.isEmpty() && System.currentTimeMillis() < end) {
        loads.wait(100);
      }
    }
    prefetcher.shutdown();

    // One request goes out; the next wait for it to finish.
    assertEquals(1, loads.size());
    MapHost tile = (MapHost) loads.get(0)[0];
    assertEquals(14, tile.getZoom());
    // The strip around the step starts west of it, within one tile of it.
    assertTrue(tile.getBounds().expand(1 << 16).contains(new GeoPoint(0, 0)));
    assertSame(RequestPriority.PREFETCH_ROUTE, loads.get(0)[1]);
  }
}
