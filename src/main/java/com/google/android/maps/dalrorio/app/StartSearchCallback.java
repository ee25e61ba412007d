package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

class StartSearchCallback implements BundleResultCallback {
  final String key;
  final NavigationActivity activity;
  final boolean selectInitialQuery;
  final boolean flagTwo;

  StartSearchCallback(NavigationActivity activity, String key, boolean selectInitialQuery,
      boolean flagTwo) {
    this.activity = activity;
    this.key = key;
    this.selectInitialQuery = selectInitialQuery;
    this.flagTwo = flagTwo;
  }

  @Override
  public void onResult(Bundle bundle) {
    // Starts the search with the key as its query and the bundle as its app data. The bundle goes
    // between selectInitialQuery and flagTwo in this call.
    activity.startSearch(key, selectInitialQuery, bundle, flagTwo);
  }
}
