package com.google.googlenav.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Pair;

import com.google.googlenav.AppConfig;

/**
 * The state of the device's network connections, and of the platform, for the tasks that need
 * the network (prefetching, searches).
 */
public class AnimationDelegate {

  private static Context context;

  /**
   * Keep the application context; until this runs there is no network.
   */
  public static synchronized void init(Context application) {
    context = application.getApplicationContext();
  }

  private static synchronized NetworkInfo getActiveNetwork() {
    if (context == null) {
      return null;
    }
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager == null ? null : manager.getActiveNetworkInfo();
  }

  public static boolean isNetworkConnected() {
    NetworkInfo network = getActiveNetwork();
    return network != null && network.isConnected();
  }

  public static boolean isWifiConnected() {
    NetworkInfo network = getActiveNetwork();
    return network != null && network.isConnected()
        && network.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * Whether there is a network to reach the server with.
   */
  public static boolean isAvailable() {
    return isNetworkConnected();
  }

  /**
   * Return the type and the subtype name of the active network, for the search logs, or null
   * when there is none.
   */
  public static Pair getPendingTimings() {
    NetworkInfo network = getActiveNetwork();
    if (network == null) {
      return null;
    }
    return new Pair(String.valueOf(network.getTypeName()), String.valueOf(network.getSubtypeName()));
  }

  public boolean isReady() {
    synchronized (AnimationDelegate.class) {
      return context != null;
    }
  }

  public boolean isWifiEnabled() {
    synchronized (AnimationDelegate.class) {
      if (context == null) {
        return false;
      }
      WifiManager wifi =
          (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      return wifi != null && wifi.isWifiEnabled();
    }
  }

  public boolean isPrefetchEnabled() {
    return AppConfig.isPrefetchEnabled();
  }

  /**
   * Return the platform release as major * 10 + minor: 53 for 5.3, 60 for 6.0.
   */
  public int getOsVersion() {
    String[] parts = Build.VERSION.RELEASE == null ? new String[0]
        : Build.VERSION.RELEASE.split("\\.");
    int major = parts.length > 0 ? parseDigits(parts[0]) : 0;
    int minor = parts.length > 1 ? parseDigits(parts[1]) : 0;
    return major * 10 + Math.min(minor, 9);
  }

  private static int parseDigits(String s) {
    int value = 0;
    for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
      value = value * 10 + (s.charAt(i) - '0');
    }
    return value;
  }
}
