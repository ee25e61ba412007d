package com.google.googlenav.prefetch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import geo.GeoPoint;
import geo.TileRequest;
import geo.ZoomLevel;
import map.MapHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The prefetcher that the app state makes while prefetching is on: it becomes the manager that
 * the tile loaders record into, keeps what was prefetched across a restart, and hands the user's
 * locations to the prefetch reporter while that runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefetcherTest {

  private static final TileRequest[] VIEW = {
      TileRequest.create((byte) 0, 5, 6, ZoomLevel.of(10)),
      TileRequest.create((byte) 0, 6, 6, ZoomLevel.of(10)),
      TileRequest.create((byte) 0, 5, 6, ZoomLevel.of(11))};

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  @Test
  public void recordedTilesCountForTheViewAndSurviveARestart() {
    Prefetcher prefetcher = new Prefetcher(PrefetchSettingsFactory.create());
    assertSame(prefetcher, PrefetchManager.getInstance());

    PrefetchManager.getInstance().recordTile(new MapHost(10, 5, 6));
    PrefetchManager.getInstance().recordTile(new MapHost(10, 5, 6));
    assertEquals(1, prefetcher.countRequests(VIEW));

    PrefetchManager.getInstance().flush();
    Prefetcher restarted = new Prefetcher(PrefetchSettingsFactory.create());
    assertEquals(1, restarted.countRequests(VIEW));
  }

  @Test
  public void locationsReachTheReporterOnlyWhileItRuns() {
    PrefetchReporter reporter = PrefetchSettingsFactory.create();
    Prefetcher prefetcher = new Prefetcher(reporter);
    GeoPoint here = new GeoPoint(37422000, -122084000);

    prefetcher.onLocationChanged(here, null);
    assertEquals(0, reporter.getEvents().size());

    reporter.start();
    prefetcher.onLocationChanged(here, null);
    assertEquals(1, reporter.getEvents().size());
    assertSame(here, ((Object[]) reporter.getEvents().get(0))[0]);

    PrefetchSettingsFactory.getTaskReporter().clear();
    assertEquals(0, reporter.getEvents().size());
  }
}
