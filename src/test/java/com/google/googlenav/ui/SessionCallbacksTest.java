package com.google.googlenav.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A change of the signed-in account: the session ends and the web cookies go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionCallbacksTest {

  private UiHost host;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    host = new UiHost();
    host.sessionValid = true;
  }

  @Test
  public void aChangedAccountEndsTheSessionAndDropsTheCookies() {
    CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    CookieManager.getInstance().setCookie("https://example.com", "sid=1");

    new SessionCallbacks(host).onChanged();

    assertFalse(host.sessionValid);
    assertNull(CookieManager.getInstance().getCookie("https://example.com"));
  }

  @Test
  public void failuresAndReadinessLeaveTheSession() {
    SessionCallbacks callbacks = new SessionCallbacks(host);

    callbacks.onFailed();
    callbacks.onReady();

    assertTrue(host.sessionValid);
  }
}
