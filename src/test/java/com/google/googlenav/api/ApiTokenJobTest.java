package com.google.googlenav.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.Signature;

import com.google.android.maps.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app asks the token service, as the manifest starts it, for a token for its API key; the
 * server's stand-in answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTokenJobTest {

  @Test
  public void aKnownKeyGetsATokenFromTheServer() throws Exception {
    // The device's part: the process's start (its providers start the dispatcher) and the
    // caller's signature.
    AppStart.startProcess();
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .signatures = new Signature[] {new Signature("0a0b0c")};

    Intent request = new Intent("com.google.android.maps.api.action.TOKEN_REQUEST")
        .setClass(app, ApiTokenService.class)
        .putExtra("com.google.android.maps.api.extra.API_KEY", "standin-key-1")
        .putExtra("com.google.android.maps.api.extra.SENDER", PendingIntent.getBroadcast(app, 0,
            new Intent("sender"), PendingIntent.FLAG_IMMUTABLE));
    Robolectric.buildService(ApiTokenService.class, request).create().startCommand(0, 1);

    Intent[] sent = new Intent[1];
    assertTrue(AppStart.idleUntil(() -> {
      for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
        if ("com.google.android.maps.api.action.TOKEN_RESPONSE".equals(broadcast.getAction())) {
          sent[0] = broadcast;
        }
      }
      return sent[0] != null;
    }));
    Intent response = sent[0];
    assertNull(response.getStringExtra("com.google.android.maps.api.extra.ERROR"));
    assertEquals("standin-token:standin-key-1:" + app.getPackageName(),
        response.getStringExtra("com.google.android.maps.api.extra.API_TOKEN"));
    assertTrue(response.getLongExtra("com.google.android.maps.api.extra.API_TOKEN_EXPIRY", 0)
        > System.currentTimeMillis());
  }
}
