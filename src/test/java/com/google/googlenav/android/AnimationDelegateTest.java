package com.google.googlenav.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The network state that prefetching and the search logs read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnimationDelegateTest {

  private void setNetwork(NetworkInfo network) {
    Context app = RuntimeEnvironment.getApplication();
    AnimationDelegate.init(app);
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(network);
  }

  @Test
  public void mobileNetworkIsConnectedButNotWifi() {
    setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    assertTrue(AnimationDelegate.isNetworkConnected());
    assertFalse(AnimationDelegate.isWifiConnected());
    assertNotNull(AnimationDelegate.getPendingTimings());
  }

  @Test
  public void wifiIsConnected() {
    setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertTrue(AnimationDelegate.isWifiConnected());
  }

  @Test
  public void noActiveNetwork() {
    setNetwork(null);
    assertFalse(AnimationDelegate.isNetworkConnected());
    assertFalse(AnimationDelegate.isAvailable());
    assertNull(AnimationDelegate.getPendingTimings());
  }
}
