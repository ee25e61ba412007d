package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

class StartSearchCallback implements BundleResultCallback {
  final String key;
  final NavigationActivity activity;
  final boolean flagOne;
  final boolean flagTwo;

  StartSearchCallback(NavigationActivity activity, String key, boolean flagOne,
      boolean flagTwo) {
    this.activity = activity;
    this.key = key;
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
  }

  @Override
  public void onResult(Bundle bundle) {
    // Starts the search with the key as its query and the bundle as its app data. The bundle goes
    // between flagOne and flagTwo in this call.
    activity.startSearch(key, flagOne, bundle, flagTwo);
  }
}
