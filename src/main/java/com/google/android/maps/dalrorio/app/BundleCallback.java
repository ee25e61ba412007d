package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

class BundleCallback implements NavigationCallbacks {
  final String key;
  final NavigationActivity activity;
  final boolean flagOne;
  final boolean flagTwo;

  BundleCallback(NavigationActivity activity, String key, boolean flagOne,
      boolean flagTwo) {
    this.activity = activity;
    this.key = key;
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
  }

  @Override
  public void onBundleReady(Bundle bundle) {
    // Forwards the key and both flags with the bundle. The bundle goes between flagOne and flagTwo
    // in this call.
    activity.onBundleReady(key, flagOne, bundle, flagTwo);
  }
}
