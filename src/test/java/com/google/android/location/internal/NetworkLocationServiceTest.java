package com.google.android.location.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.location.internal.server.NetworkLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkLocationServiceTest {

  /** Keeps the fixes that reach the client. */
  static class Client extends LocationListenerStub {
    final List<Location> fixes = new ArrayList<Location>();

    @Override
    public void onLocationChanged(Location location) {
      fixes.add(location);
    }

    @Override
    public void onStatusChanged(int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled() {
    }

    @Override
    public void onProviderDisabled() {
    }
  }

  @Test
  public void aBoundClientGetsTheNetworkFixesUntilItUnregisters() throws Exception {
    ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.LOCATION_SERVICE));
    locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

    // Bound as the platform binds it: created, then asked for its binder.
    IBinder binder = Robolectric.buildService(NetworkLocationService.class).create().get()
        .onBind(new Intent());
    assertNotNull(binder);
    INetworkLocationInternal engine = new NetworkLocationInternalProxy(binder);
    Client client = new Client();
    engine.requestUpdates(60, client, 1);

    give(locationManager, 47.5, 8.25);
    engine.setAllowed(false);
    give(locationManager, 47.6, 8.3);
    engine.setAllowed(true);
    engine.unregisterListener(client);
    give(locationManager, 47.7, 8.35);

    assertEquals(1, client.fixes.size());
    assertEquals(47.5, client.fixes.get(0).getLatitude(), 0);
    assertEquals(8.25, client.fixes.get(0).getLongitude(), 0);
  }

  /** Gives the platform a network fix and lets it be delivered. */
  private static void give(ShadowLocationManager locationManager, double latitude,
      double longitude) {
    Location location = new Location(LocationManager.NETWORK_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    locationManager.simulateLocation(location);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
