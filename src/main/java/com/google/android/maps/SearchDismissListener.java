package com.google.android.maps;

import android.app.SearchManager;

import com.google.googlenav.AppConfig;

import suggest.SuggestManager;

class SearchDismissListener implements SearchManager.OnDismissListener {
  final MapsActivity activity;

  SearchDismissListener(MapsActivity activity) {
    this.activity = activity;
  }

  /**
   * Hides the popup and stops suggest logging when the search panel is dismissed.
   */
  @Override
  public void onDismiss() {
    // The popup is always hidden.
    activity.getController().getExpansionController().hide();
    SuggestManager suggestManager = SuggestManager.getInstance();
    // SuggestManager.getInstance() may return null. Logging stops only while no search is active.
    if (suggestManager != null && !AppConfig.getInstance().isSearchActive()) {
      suggestManager.stopLogging();
    }
  }
}
