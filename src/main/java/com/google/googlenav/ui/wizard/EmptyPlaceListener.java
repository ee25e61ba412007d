/*
 * Callback for the place request sent from PlaceActionHandler.onResponse. All three of its methods
 * are empty, so the request's start, result and error are all ignored.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.RequestCallback;

class EmptyPlaceListener implements RequestCallback {
  final PlaceActionHandler owner;

  EmptyPlaceListener(final PlaceActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onStart(final com.google.googlenav.SearchResult result) {
  }

  @Override
  public void onResult(com.google.googlenav.SearchResult result, boolean isRoutable) {
  }

  @Override
  public void onError(com.google.googlenav.SearchResult result) {
  }
}
