package com.google.googlenav.friend;

import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;

/**
 * Helper wrapping friends refresh request callback as a delegator which
 * sets refreshing states to false when the request is complete.
 */
final class DelegatingCallback implements RequestCallback {
  /**
   * May be null; the refreshing flag is still cleared.
   */
  final RequestCallback delegate;

  DelegatingCallback(RequestCallback delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onResult(SearchResult response, boolean live) {
    // Cleared before delegating, so the delegate already sees isRefreshing() as false.
    FriendsRefreshController.setRefreshing(false);
    FriendsRefreshController.postResult(response);
    if (delegate != null) {
      delegate.onResult(response, live);
    }
  }

  /**
   * Start events are not passed on to the delegate.
   */
  @Override
  public void onStart(SearchResult response) {
  }

  @Override
  public void onError(SearchResult response) {
    FriendsRefreshController.setRefreshing(false);
    if (delegate != null) {
      delegate.onError(response);
    }
  }

}
