package com.google.googlenav.prefetch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prefetch.ProgressListener;
import app.prefetch.Stoppable;

import com.google.android.maps.dalrorio.vector.Material;

import geo.GeoPoint;
import indoor.tiles.TileStoreRegistry;
import map.MapHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/**
 * An offline area registered with the prefetch service is fetched into the vector store and
 * reported done.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefetcherServiceTest {

  @Test
  public void aPrefetchOfTwoTilesReportsDone() throws Exception {
    StandInServer.startHere();
    PrefetcherService service = Robolectric.buildService(PrefetcherService.class).create().get();
    // Two tiles side by side at zoom 14, the first one holding the data file's Central Station.
    TileQueue area = new TileQueue(new GeoPoint(37779000, -122419000),
        new GeoPoint(37779000, -122400000));
    area.setZoomLevel(14);
    assertEquals(2, area.pendingCount());
    final StringBuffer events = new StringBuffer();
    service.registerListener(area, new ProgressListener() {
      @Override
      public void onProgress(int total, int remaining) {
        events.append("progress ").append(remaining).append(';');
      }

      @Override
      public void onTaskDone(Stoppable task) {}

      @Override
      public void onStarted() {
        events.append("started;");
      }

      @Override
      public void onSucceeded() {
        events.append("done;");
      }

      @Override
      public void onFailed() {
        events.append("failed;");
      }

      @Override
      public void onStatus(int status) {
        events.append("status ").append(status).append(';');
      }
    });
    long end = System.currentTimeMillis() + 10000;
    while (events.indexOf("done") < 0 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }

    assertEquals("started;progress 1;progress 0;done;", events.toString());
    assertNotNull(TileStoreRegistry.get(Material.VECTOR).fetchTile(new MapHost(14, 2620, 6332),
        false));
  }
}
