/*
 * Acts only on the SIGNED_IN_OUT action: any other broadcast, a missing signedin extra, or a true
 * value for it leaves the cache as it is.
 */
package com.google.googlenav.friend.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.CredentialCipher;

/**
 * A receiver that clears the {@link HistoryCache} when the user signs out.
 */
public class LocationHistoryIntentReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // The cipher and cache are built on every broadcast, before the action is checked.
    HistoryCache cache = createCache(context);
    if (intent.getAction().equals(
        "com.google.googlenav.friend.android.FriendServiceHelper.SIGNED_IN_OUT")) {
      if (intent.hasExtra("signedin")) {
        boolean signedIn = intent.getExtras().getBoolean("signedin");
        if (!signedIn) {
          cache.clearAll();
        }
      }
    }
  }

  HistoryCache createCache(Context context) {
    CredentialCipher cipher = CredentialCipher.create(context);
    return new HistoryCache(context, cipher);
  }

}
