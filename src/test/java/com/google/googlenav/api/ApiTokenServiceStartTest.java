package com.google.googlenav.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.googlenav.provider.NavigationAvailabilityProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * An app asks the token service, as the manifest starts it, for a token for its API key; the
 * server's stand-in answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTokenServiceStartTest {

  @Test
  public void aKnownKeyGetsATokenFromTheServer() throws Exception {
    StandInServer.startHere();
    Application app = RuntimeEnvironment.getApplication();
    // The device's part: the providers created at process start (they start the dispatcher) and
    // the caller's signature.
    Robolectric.setupContentProvider(NavigationAvailabilityProvider.class,
        "com.google.android.maps.NavigationAvailabilityProvides");
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .signatures = new Signature[] {new Signature("0a0b0c")};

    Intent request = new Intent("com.google.android.maps.api.action.TOKEN_REQUEST")
        .setClass(app, ApiTokenService.class)
        .putExtra("com.google.android.maps.api.extra.API_KEY", "standin-key-1")
        .putExtra("com.google.android.maps.api.extra.SENDER", PendingIntent.getBroadcast(app, 0,
            new Intent("sender"), PendingIntent.FLAG_IMMUTABLE));
    Robolectric.buildService(ApiTokenService.class, request).create().startCommand(0, 1);

    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    long end = System.currentTimeMillis() + 10000;
    while (sent.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
      sent = shadowOf(app).getBroadcastIntents();
    }
    assertEquals(1, sent.size());
    Intent response = sent.get(0);
    assertEquals("com.google.android.maps.api.action.TOKEN_RESPONSE", response.getAction());
    assertNull(response.getStringExtra("com.google.android.maps.api.extra.ERROR"));
    assertEquals("standin-token:standin-key-1:" + app.getPackageName(),
        response.getStringExtra("com.google.android.maps.api.extra.API_TOKEN"));
    assertTrue(response.getLongExtra("com.google.android.maps.api.extra.API_TOKEN_EXPIRY", 0)
        > System.currentTimeMillis());
  }
}
