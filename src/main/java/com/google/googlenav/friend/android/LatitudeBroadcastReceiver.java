/*
 * Relays two refresh broadcasts to the navigation host's friends and friends-settings refresh
 * methods. register stores the activity as the host and registers once for each action. unregister
 * clears the host before unregistering, so a broadcast that still arrives is ignored.
 */
package com.google.googlenav.friend.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.android.NavigationHost;

/**
 * BroadcastReceiver that receives broadcasts and calls the proxy
 */

public class LatitudeBroadcastReceiver extends BroadcastReceiver {

  private NavigationHost host;
  private final IntentFilter refreshFriendsFilter = new IntentFilter(
      "com.google.googlenav.friend.android.LatitudeBroadcastReceiver.ACTION_REFRESH_FRIENDS");
  private final IntentFilter refreshFriendsSettingsFilter = new IntentFilter(
      "com.google.googlenav.friend.android.LatitudeBroadcastReceiver.ACTION_REFRESH_FRIENDS_SETTINGS");

  @Override
  public void onReceive(Context context, Intent intent) {
    if (host != null) {
      String action = intent.getAction();

      // The two checks are independent; an action that matches neither is ignored.
      if (action.equals(
          "com.google.googlenav.friend.android.LatitudeBroadcastReceiver.ACTION_REFRESH_FRIENDS")) {
        host.refreshFriends();
      }

      if (action.equals(
          "com.google.googlenav.friend.android.LatitudeBroadcastReceiver.ACTION_REFRESH_FRIENDS_SETTINGS")) {
        host.refreshFriendsSettings();
      }
    }
  }

  public void register(MapsActivity mapsActivity) {
    host = mapsActivity;
    mapsActivity.registerReceiver(this, refreshFriendsFilter);
    // One registration per filter; the single unregisterReceiver call in unregister removes both.
    mapsActivity.registerReceiver(this, refreshFriendsSettingsFilter);
  }

  public void unregister(MapsActivity mapsActivity) {
    host = null;
    mapsActivity.unregisterReceiver(this);
  }
}
