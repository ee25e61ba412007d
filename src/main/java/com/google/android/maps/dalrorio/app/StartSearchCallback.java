package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

class StartSearchCallback implements BundleResultCallback {
  final String key;
  final NavigationActivity activity;
  final boolean selectInitialQuery;
  final boolean globalSearch;

  StartSearchCallback(NavigationActivity activity, String key, boolean selectInitialQuery,
      boolean globalSearch) {
    this.activity = activity;
    this.key = key;
    this.selectInitialQuery = selectInitialQuery;
    this.globalSearch = globalSearch;
  }

  @Override
  public void onResult(Bundle bundle) {
    // Starts the search with the key as its query and the bundle as its app data. The bundle goes
    // between selectInitialQuery and globalSearch in this call.
    activity.startSearch(key, selectInitialQuery, bundle, globalSearch);
  }
}
