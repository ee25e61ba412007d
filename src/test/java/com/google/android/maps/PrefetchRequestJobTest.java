package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import com.google.googlenav.android.background.MapWorkerService;
import com.google.googlenav.prefetch.android.PrefetchBinder;
import com.google.googlenav.prefetch.android.PrefetchManager;
import com.google.googlenav.prefetch.android.PrefetcherService;

import geo.GeoPoint;
import geo.ZoomLevel;
import map.MapHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A prefetch request from the search app to MapWorkerService: the reply is 0, and the prefetch
 * service, which the request starts, fetches the tiles around the request's places (here the zoom
 * 10 tile that holds the first); a request with an odd count of numbers is refused (3) and starts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrefetchRequestJobTest {

  private final List<Integer> replies = new ArrayList<Integer>();

  /** Sends the prefetch intent from the search app, as it calls the service. */
  private void request(String locations) {
    Application app = RuntimeEnvironment.getApplication();
    PendingIntent sender =
        PendingIntent.getBroadcast(app, 0, new Intent("reply"), PendingIntent.FLAG_IMMUTABLE);
    shadowOf(sender).setCreatorPackage("com.google.android.googlequicksearchbox");
    // Only the starts that the request makes are kept (binding the services starts them too).
    shadowOf(app).clearStartedServices();
    Intent intent = new Intent("com.google.android.apps.mapt.PREFETCH")
        .putExtra("messenger", new Messenger(new Handler(Looper.getMainLooper(), message -> {
          replies.add(message.what);
          return true;
        })))
        .putExtra("sender", sender)
        .putExtra("locations", locations);
    Robolectric.buildService(MapWorkerService.class, intent).create().startCommand(0, 1);
  }

  @Test
  public void aPrefetchRequestFetchesTheTilesAroundItsPlaces() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    Application app = RuntimeEnvironment.getApplication();
    request("37.7752,-122.4275,37.7725,-122.4305");
    assertTrue(AppStart.idleUntil(() -> replies.size() == 1));
    assertEquals(0, (int) replies.get(0));

    // The device hands the start to the prefetch service that the app has bound.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(PrefetcherService.class.getName(), started.getComponent().getClassName());
    PrefetcherService[] service = new PrefetcherService[1];
    app.bindService(new Intent(app, PrefetcherService.class), new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
        service[0] = (PrefetcherService) ((PrefetchBinder) binder).getService();
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
      }
    }, Context.BIND_AUTO_CREATE);
    assertTrue(AppStart.idleUntil(() -> service[0] != null));
    service[0].onStartCommand(started, 0, 1);

    ZoomLevel zoom = ZoomLevel.of(10);
    GeoPoint first = new GeoPoint(37775200, -122427500);
    MapHost tile = new MapHost(10, first.getX(zoom) / 256, first.getY(zoom) / 256);
    assertTrue(AppStart.idleUntil(() -> PrefetchManager.getInstance().getTiles().contains(tile)));
    AppStart.writePng(AppStart.draw(maps), "target/prefetch-request.png");

    request("37.7752,-122.4275,37.7725");
    assertTrue(AppStart.idleUntil(() -> replies.size() == 2));
    assertEquals(3, (int) replies.get(1));
    assertNull(shadowOf(app).getNextStartedService());
  }
}
